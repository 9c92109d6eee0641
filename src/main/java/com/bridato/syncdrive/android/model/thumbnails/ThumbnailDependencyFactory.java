/*
 * A Dagger factory that builds one of three unrelated objects, fixed by the constructor used:
 * variant 0 a QHashMigration, variant 1 a PausedTransferMessageProvider, variant 2 a
 * NoDimensionImageReprocessor. The constructors reuse the same ten provider fields for different
 * dependencies, so each get() branch casts a field to the type its own constructor stored. Every
 * get() call resolves the providers again and returns a new object. Variant 2 also forwards two
 * factories unresolved.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.sync.NoDimensionImageReprocessor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

// Each field holds a different dependency depending on the variant selected by the constructor.
public final class ThumbnailDependencyFactory implements dagger.internal.Factory {
    /**
     * Set only by the constructors: 0 by the eleven-argument constructor, 1 by the one taking a
     * logger first, 2 by the one taking an ApplicationInstanceProvider. get() sends 2 to its
     * default branch.
     */
    public final int variant;
    /**
     * Context provider for variants 0 and 2, Logger2 provider for variant 1.
     */
    private final javax.inject.Provider contextOrLoggerProvider;
    /**
     * Logger provider for variants 0 and 2, Context provider for variant 1. Variant 2 reads its
     * value as com.minonia.android.util.Logger rather than Logger2.
     */
    private final javax.inject.Provider loggerOrContextProvider;
    /**
     * IntentFactory (0), NamedValues (1), or the ApplicationInstanceProvider forwarded as is (2).
     */
    private final javax.inject.Provider intentOrValuesOrAppProvider;
    /**
     * PreferenceStore (0), AccessibilityAnnouncer (1), or an AtpAuthSession provider (2).
     */
    private final javax.inject.Provider preferenceOrAccessibilityOrAuthProvider;
    /**
     * MessageWrapper (0), ActivityLayoutAndDialogHelper (1), or UriStringBuilder (2).
     */
    private final javax.inject.Provider messageOrHelperOrUriProvider;
    /**
     * MimeTypeMapper (0), UploadTaskProvider (1), or AppConfig (2).
     */
    private final javax.inject.Provider mimeOrUploadOrConfigProvider;
    /**
     * ExcludePathsHelper (0), Resources (1), or VaultSyncManager (2).
     */
    private final javax.inject.Provider excludePathsOrResourcesOrSyncProvider;
    /**
     * LocalFileCacheProvider (0), DownloadQueue provider (1), or the DvApi factory forwarded as is
     * (2).
     */
    private final dagger.internal.Provider fileCacheOrDownloadOrDvApiFactory;
    /**
     * CacheAndMessageFactory yielding a PathResolver (0), SncConfigManager provider (1), or
     * ServiceFactory yielding a RequestBuilder (2).
     */
    private final dagger.internal.Provider pathOrConfigOrServiceFactory;
    /**
     * LocalBroadcastWrapper (0), DownloadDescriptionItemHolder (1), or ClientSyncItemSourceBase
     * (2).
     */
    private final javax.inject.Provider broadcastOrHolderOrSyncSourceProvider;

    /**
     * Variant 1 constructor. It takes the logger before the context, the reverse of the other two
     * constructors, which is why the first two fields carry both names.
     */
    public ThumbnailDependencyFactory(javax.inject.Provider loggerProvider, javax.inject.Provider contextProvider, javax.inject.Provider helperProvider, dagger.internal.Provider uploadTaskProvider, dagger.internal.Provider downloadQueueProvider, dagger.internal.Provider configurationProvider, javax.inject.Provider resourcesProvider, javax.inject.Provider itemHolderProvider, javax.inject.Provider namedValuesProvider, javax.inject.Provider accessibilityProvider) {
        this.variant = 1;
        this.contextOrLoggerProvider = loggerProvider;
        this.loggerOrContextProvider = contextProvider;
        this.messageOrHelperOrUriProvider = helperProvider;
        this.mimeOrUploadOrConfigProvider = uploadTaskProvider;
        this.fileCacheOrDownloadOrDvApiFactory = downloadQueueProvider;
        this.pathOrConfigOrServiceFactory = configurationProvider;
        this.excludePathsOrResourcesOrSyncProvider = resourcesProvider;
        this.broadcastOrHolderOrSyncSourceProvider = itemHolderProvider;
        this.intentOrValuesOrAppProvider = namedValuesProvider;
        this.preferenceOrAccessibilityOrAuthProvider = accessibilityProvider;
    }

    /**
     * Variant 2 builds a NoDimensionImageReprocessor. The application provider and the DvApi factory are passed on
     * to it themselves rather than resolved here.
     */
    public ThumbnailDependencyFactory(javax.inject.Provider contextProvider, javax.inject.Provider loggerProvider, ApplicationInstanceProvider applicationProvider, dagger.internal.Provider authSessionProvider, javax.inject.Provider uriBuilderProvider, dagger.internal.Provider appConfigProvider, javax.inject.Provider vaultSyncProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory, ServiceFactory serviceFactory, javax.inject.Provider syncSourceProvider) {
        this.variant = 2;
        this.contextOrLoggerProvider = contextProvider;
        this.loggerOrContextProvider = loggerProvider;
        this.intentOrValuesOrAppProvider = applicationProvider;
        this.preferenceOrAccessibilityOrAuthProvider = authSessionProvider;
        this.messageOrHelperOrUriProvider = uriBuilderProvider;
        this.mimeOrUploadOrConfigProvider = appConfigProvider;
        this.excludePathsOrResourcesOrSyncProvider = vaultSyncProvider;
        this.fileCacheOrDownloadOrDvApiFactory = dvApiFactory;
        this.pathOrConfigOrServiceFactory = serviceFactory;
        this.broadcastOrHolderOrSyncSourceProvider = syncSourceProvider;
    }

    /**
     * Variant 0 constructor; the providers stored here feed the QHashMigration branch of get().
     */
    public ThumbnailDependencyFactory(javax.inject.Provider contextProvider, javax.inject.Provider loggerProvider, javax.inject.Provider messageWrapperProvider, LocalFileCacheProvider localFileCacheProvider, javax.inject.Provider excludePathsHelperProvider, javax.inject.Provider broadcastProvider, javax.inject.Provider intentFactoryProvider, javax.inject.Provider preferenceStoreProvider, CacheAndMessageFactory pathResolverFactory, javax.inject.Provider mimeTypeMapperProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.variant = 0;
        this.contextOrLoggerProvider = contextProvider;
        this.loggerOrContextProvider = loggerProvider;
        this.messageOrHelperOrUriProvider = messageWrapperProvider;
        this.fileCacheOrDownloadOrDvApiFactory = localFileCacheProvider;
        this.excludePathsOrResourcesOrSyncProvider = excludePathsHelperProvider;
        this.broadcastOrHolderOrSyncSourceProvider = broadcastProvider;
        this.intentOrValuesOrAppProvider = intentFactoryProvider;
        this.preferenceOrAccessibilityOrAuthProvider = preferenceStoreProvider;
        this.pathOrConfigOrServiceFactory = pathResolverFactory;
        this.mimeOrUploadOrConfigProvider = mimeTypeMapperProvider;
    }

    /**
     * Resolves the current variant's providers in the order their constructor stored them and
     * builds a new object on each call. A provider holding an unexpected type fails at its cast
     * with a ClassCastException.
     */
    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                Context context = (Context) this.contextOrLoggerProvider.get();
                Logger2 logger = (Logger2) this.loggerOrContextProvider.get();
                MessageWrapper messageWrapper = (MessageWrapper) this.messageOrHelperOrUriProvider.get();
                ((LocalFileCacheProvider) this.fileCacheOrDownloadOrDvApiFactory).get();
                ExcludePathsHelper excludePathsHelper = (ExcludePathsHelper) this.excludePathsOrResourcesOrSyncProvider.get();
                LocalBroadcastWrapper localBroadcastWrapper = (LocalBroadcastWrapper) this.broadcastOrHolderOrSyncSourceProvider.get();
                IntentFactory intentFactory = (IntentFactory) this.intentOrValuesOrAppProvider.get();
                PreferenceStore preferenceStore = (PreferenceStore) this.preferenceOrAccessibilityOrAuthProvider.get();
                PathResolver pathResolver = (PathResolver) ((CacheAndMessageFactory) this.pathOrConfigOrServiceFactory).get();
                MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) this.mimeOrUploadOrConfigProvider.get();
                // A new DispatcherProvider is created for each QHashMigration instead of being
                // taken from a provider.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                // The string argument is the same fixed literal for every QHashMigration this
                // factory builds.
                QHashMigration qHashMigration = new QHashMigration(context, logger, messageWrapper, "local_file_cache", excludePathsHelper, localBroadcastWrapper, intentFactory, preferenceStore, pathResolver, mimeTypeMapper, dispatcherProvider);
                return qHashMigration;
            }
            case 1: {
                Logger2 logger = (Logger2) this.contextOrLoggerProvider.get();
                Context context = (Context) this.loggerOrContextProvider.get();
                ActivityLayoutAndDialogHelper helper = (ActivityLayoutAndDialogHelper) this.messageOrHelperOrUriProvider.get();
                UploadTaskProvider uploadTaskProvider = (UploadTaskProvider) ((dagger.internal.Provider) this.mimeOrUploadOrConfigProvider).get();
                DownloadQueue downloadQueue = (DownloadQueue) ((dagger.internal.Provider) this.fileCacheOrDownloadOrDvApiFactory).get();
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.pathOrConfigOrServiceFactory).get();
                Resources resources = (Resources) this.excludePathsOrResourcesOrSyncProvider.get();
                DownloadDescriptionItemHolder itemHolder = (DownloadDescriptionItemHolder) this.broadcastOrHolderOrSyncSourceProvider.get();
                NamedValues namedValues = (NamedValues) this.intentOrValuesOrAppProvider.get();
                AccessibilityAnnouncer accessibilityAnnouncer = (AccessibilityAnnouncer) this.preferenceOrAccessibilityOrAuthProvider.get();
                // Logger comes before context here, matching both the variant 1 constructor and
                // the order the fields were read in.
                return new PausedTransferMessageProvider(logger, context, helper, uploadTaskProvider, downloadQueue, sncConfigManager, resources, itemHolder, namedValues, accessibilityAnnouncer);
            }
            // Reached only by variant 2, since the constructors set no other value.
            default: {
                Context context = (Context) this.contextOrLoggerProvider.get();
                com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) this.loggerOrContextProvider.get();
                // The auth session and app config fields are typed as plain providers but were
                // stored as dagger.internal.Provider, hence the casts before get().
                AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) this.preferenceOrAccessibilityOrAuthProvider).get();
                UriStringBuilder uriStringBuilder = (UriStringBuilder) this.messageOrHelperOrUriProvider.get();
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) this.mimeOrUploadOrConfigProvider).get();
                VaultSyncManager vaultSyncManager = (VaultSyncManager) this.excludePathsOrResourcesOrSyncProvider.get();
                // The ServiceFactory is resolved to a RequestBuilder here, while the DvApi factory
                // is passed along unresolved.
                RequestBuilder okHttpClientProvider = (RequestBuilder) ((ServiceFactory) this.pathOrConfigOrServiceFactory).get();
                ClientSyncItemSourceBase syncItemSource = (ClientSyncItemSourceBase) this.broadcastOrHolderOrSyncSourceProvider.get();
                // The application and DvApi factories are handed over unresolved so NoDimensionImageReprocessor can
                // decide when to obtain their values.
                return new NoDimensionImageReprocessor(context, logger, (ApplicationInstanceProvider) this.intentOrValuesOrAppProvider, authSession, uriStringBuilder, appConfig, vaultSyncManager, (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.fileCacheOrDownloadOrDvApiFactory, okHttpClientProvider, syncItemSource);
            }
        }
    }
}
