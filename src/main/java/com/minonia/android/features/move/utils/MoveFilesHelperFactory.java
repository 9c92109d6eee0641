/*
 * Dagger factory that builds a new MoveFilesHelper on every get(), taking one value from each of
 * its eight providers and passing them in the helper constructor's order. The
 * DownloadHelperFactory, ApplicationInstanceProvider and dagger provider hand back Object, so
 * their values are cast to DownloadHelper, MoveAction.MoveActionCreator and AnalyticsService. The
 * constructor accepts raw Provider types for the typed fields, so a provider of the wrong type
 * only shows up as a ClassCastException when get() uses its value.
 */
package com.minonia.android.features.move.utils;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.move.fileactions.MoveAction;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MoveFilesHelperFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final DownloadHelperFactory downloadHelperProvider;
    private final Provider<VaultSyncManager> syncManagerProvider;
    private final Provider<MessageLooperThread> settingsProvider;
    private final Provider<PreferencesApi> preferencesStoreProvider;
    private final ApplicationInstanceProvider fileActionFactoryProvider;
    private final Provider<ToastMaker> toasterProvider;
    private final dagger.internal.Provider analyticsProvider;

    public MoveFilesHelperFactory(Provider logger, DownloadHelperFactory downloadHelperProvider,
                                  Provider vaultSyncManager, Provider settings,
                                  Provider preferencesStore, ApplicationInstanceProvider fileActionFactory,
                                  Provider toastMaker, dagger.internal.Provider analytics) {
        this.loggerProvider = logger;
        this.downloadHelperProvider = downloadHelperProvider;
        this.syncManagerProvider = vaultSyncManager;
        this.settingsProvider = settings;
        this.preferencesStoreProvider = preferencesStore;
        this.fileActionFactoryProvider = fileActionFactory;
        this.toasterProvider = toastMaker;
        this.analyticsProvider = analytics;
    }

    @Override
    public Object get() {
        // Every call asks each provider again, so whether helpers share a logger, store or other
        // dependency depends on how those providers are scoped.
        return new MoveFilesHelper(loggerProvider.get(), (DownloadHelper) downloadHelperProvider.get(),
                syncManagerProvider.get(), settingsProvider.get(), preferencesStoreProvider.get(),
                (MoveAction.MoveActionCreator) fileActionFactoryProvider.get(),
                toasterProvider.get(), (AnalyticsService) analyticsProvider.get());
    }
}
