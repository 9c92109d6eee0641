/*
 * Builds RenameAlbumPresenter instances by combining six injected collaborators with the per-call
 * activity, album item and initial name. Each createRenameAlbum call asks every provider for a
 * value afresh, casts it to the type the presenter needs, and passes it together with the caller's
 * arguments to the presenter constructor.
 */
package com.minonia.android.features.albumhandler.model.renamealbum;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.internal.Provider;

public final class RenameAlbumFactory {

    private final javax.inject.Provider<RenameAlbumBackgroundTask.RenameAlbumTaskFactory> renameAlbumTaskFactoryProvider;
    private final dagger.internal.Provider analyticsServiceProvider;
    private final Provider reachabilityProvider;
    private final Provider logProvider;
    private final Provider toastMakerProvider;
    private final Provider dialogFactoryProvider;

    /**
     * Parameters arrive in a different order from the fields: toast maker, dialog factory, task
     * factory, analytics, reachability, logger. Every parameter is a raw provider, so callers must
     * keep this order, and a swap is not caught until the casts in createRenameAlbum.
     */
    public RenameAlbumFactory(Provider toastMakerProvider, Provider dialogFactoryProvider, javax.inject.Provider renameAlbumBackgroundTaskProvider,
                             dagger.internal.Provider analyticsServiceProvider, Provider reachabilityMonitorProvider,
                              Provider logProvider) {
        this.toastMakerProvider = toastMakerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.renameAlbumTaskFactoryProvider = renameAlbumBackgroundTaskProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.reachabilityProvider = reachabilityMonitorProvider;
        this.logProvider = logProvider;
    }

    public RenameAlbumPresenter createRenameAlbum(
            FragmentActivity activity,
            GroupDescriptionItem groupDescriptionItem,
            String initialValue) {

        // The casts throw ClassCastException here if a provider was wired to the wrong type;
        // nothing is cached, so each presenter gets whatever the providers return on this call.
        ToastMaker toastMaker = (ToastMaker) toastMakerProvider.get();
        DialogFactory dialogFactory = (DialogFactory) dialogFactoryProvider.get();
        RenameAlbumBackgroundTask.RenameAlbumTaskFactory backgroundTaskFactory = renameAlbumTaskFactoryProvider.get();
        AnalyticsService analyticsService = (AnalyticsService) analyticsServiceProvider.get();
        ReachabilityMonitor reachability = (ReachabilityMonitor) reachabilityProvider.get();
        Logger2 logger2 = (Logger2) logProvider.get();

        return new RenameAlbumPresenter(
                toastMaker,
                dialogFactory,
                backgroundTaskFactory,
                analyticsService,
                reachability,
                logger2,
                activity,
                groupDescriptionItem,
                initialValue);
    }
}
