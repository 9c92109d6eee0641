/*
 * A Dagger factory that builds one of three objects by variant: 0 a CloudThumbnailProvider, 1 a
 * DigitalVaultRestoreService, and any other value a ServiceUnavailableHandler. The first
 * constructor takes the variant from its caller and the second always sets 1. All variants share
 * five provider fields, which each branch casts to its own types. Each get() call resolves the
 * providers again and builds a new object, and two branches also forward one provider unresolved.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import android.app.AlarmManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.util.DateParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.salt.UrlBuilder;

// Each field holds a different dependency depending on the variant selected by the constructor.
public final class TransferServiceFactory implements dagger.internal.Factory {
    /**
     * Any value other than 0 or 1 selects the ServiceUnavailableHandler branch.
     */
    public final int variant;
    /**
     * SncConfigManager provider (0), a provider forwarded unresolved to DigitalVaultRestoreService
     * (1), or DvtTransferSettings provider (other).
     */
    private final dagger.internal.Provider configOrSettingsProvider;
    /**
     * ThumbnailRepository (0), DVTRestoreObserverStore (1), or Logger2 (other).
     */
    private final javax.inject.Provider repositoryOrStoreOrLoggerProvider;
    /**
     * UrlBuilder (0), Logger2 (1), or DateParser (other).
     */
    private final javax.inject.Provider urlBuilderOrLoggerOrParserProvider;
    /**
     * AtpAuthSession (0), DvtTransferSettings (1), or a provider forwarded unresolved to
     * ServiceUnavailableHandler (other).
     */
    private final dagger.internal.Provider authOrSettingsProvider;
    /**
     * ThumbnailUrlProvider (0), FolderItemTransferObserverStore (1), or AlarmManager (other).
     */
    private final javax.inject.Provider urlOrObserverStoreOrAlarmProvider;

    /**
     * Used for variant 0 and the default branch. The providers must hold the types the chosen
     * branch casts them to, or get() fails with a ClassCastException.
     */
    public TransferServiceFactory(javax.inject.Provider repositoryOrLoggerProvider, dagger.internal.Provider configOrSettingsProvider, dagger.internal.Provider authOrSettingsProvider, javax.inject.Provider urlBuilderOrParserProvider, javax.inject.Provider urlOrAlarmProvider, int variant) {
        this.variant = variant;
        this.repositoryOrStoreOrLoggerProvider = repositoryOrLoggerProvider;
        this.configOrSettingsProvider = configOrSettingsProvider;
        this.authOrSettingsProvider = authOrSettingsProvider;
        this.urlBuilderOrLoggerOrParserProvider = urlBuilderOrParserProvider;
        this.urlOrObserverStoreOrAlarmProvider = urlOrAlarmProvider;
    }

    /**
     * Variant 1 constructor; the providers stored here feed the DigitalVaultRestoreService branch
     * of get().
     */
    public TransferServiceFactory(dagger.internal.Provider dependencyProvider, DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider restoreObserverStoreProvider, javax.inject.Provider loggerProvider, dagger.internal.Provider transferSettingsProvider, javax.inject.Provider folderItemObserverStoreProvider) {
        this.variant = 1;
        this.configOrSettingsProvider = dependencyProvider;
        this.repositoryOrStoreOrLoggerProvider = restoreObserverStoreProvider;
        this.urlBuilderOrLoggerOrParserProvider = loggerProvider;
        this.authOrSettingsProvider = transferSettingsProvider;
        this.urlOrObserverStoreOrAlarmProvider = folderItemObserverStoreProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                ThumbnailRepository repository = (ThumbnailRepository) this.repositoryOrStoreOrLoggerProvider.get();
                SncConfigManager sncConfigManager = (SncConfigManager) this.configOrSettingsProvider.get();
                AtpAuthSession authSession = (AtpAuthSession) this.authOrSettingsProvider.get();
                UrlBuilder urlBuilder = (UrlBuilder) this.urlBuilderOrLoggerOrParserProvider.get();
                ThumbnailUrlProvider thumbnailUrlProvider = (ThumbnailUrlProvider) this.urlOrObserverStoreOrAlarmProvider.get();
                // The repository given here is the cache that getThumbnailLink checks before
                // building a remote link.
                CloudThumbnailProvider cloudThumbnailProvider = new CloudThumbnailProvider(repository, sncConfigManager, authSession, urlBuilder);
                return cloudThumbnailProvider;
            }
            case 1: {
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                DVTRestoreObserverStore restoreObserverStore = (DVTRestoreObserverStore) this.repositoryOrStoreOrLoggerProvider.get();
                Logger2 logger = (Logger2) this.urlBuilderOrLoggerOrParserProvider.get();
                DvtTransferSettings transferSettings = (DvtTransferSettings) this.authOrSettingsProvider.get();
                FolderItemTransferObserverStore folderItemObserverStore = (FolderItemTransferObserverStore) this.urlOrObserverStoreOrAlarmProvider.get();
                // The dependency provider is passed on as a provider rather than read here; the
                // other arguments are resolved values.
                return new DigitalVaultRestoreService(this.configOrSettingsProvider, dispatcherProvider, restoreObserverStore, logger, transferSettings, folderItemObserverStore);
            }
            default: {
                Logger2 logger = (Logger2) this.repositoryOrStoreOrLoggerProvider.get();
                DvtTransferSettings transferSettings = (DvtTransferSettings) this.configOrSettingsProvider.get();
                DateParser dateParser = (DateParser) this.urlBuilderOrLoggerOrParserProvider.get();
                AlarmManager alarmManager = (AlarmManager) this.urlOrObserverStoreOrAlarmProvider.get();
                // In this branch the transfer settings come from configOrSettingsProvider, while
                // authOrSettingsProvider is passed on unresolved.
                return new ServiceUnavailableHandler(logger, transferSettings, this.authOrSettingsProvider, dateParser, alarmManager);
            }
        }
    }
}
