/*
 * Assembles a CreatePlaylistAction from injected providers, calling get on each provider every
 * time create runs and pairing the results with the caller's activity. The task factory and the
 * analytics service come from providers without a type and are cast, so a provider yielding
 * another type fails with ClassCastException only when create runs.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistDefinitionFetchTask;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

public final class CreatePlaylistActionBuilder {
    private final javax.inject.Provider<Logger> loggerProvider;
    private final ApplicationInstanceProvider playlistTaskProvider;
    private final javax.inject.Provider<ToastMaker> toasterProvider;
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;

    /**
     * Raw provider types are assigned to the typed fields without a check, so an element type is
     * first confirmed when get is called in create.
     */
    public CreatePlaylistActionBuilder(javax.inject.Provider loggerProvider, javax.inject.Provider toasterProvider,
            javax.inject.Provider dialogFactoryProvider, ApplicationInstanceProvider playlistTaskProvider,
            dagger.internal.Provider analyticsProvider) {
        this.loggerProvider = loggerProvider;
        this.toasterProvider = toasterProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.playlistTaskProvider = playlistTaskProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * The argument order follows the CreatePlaylistAction constructor: logger, toaster, dialog
     * factory, task factory, analytics, then the activity.
     */
    public final CreatePlaylistAction create(Activity activity) {
        return new CreatePlaylistAction(this.loggerProvider.get(), this.toasterProvider.get(), this.dialogFactoryProvider.get(),
                (PlaylistDefinitionFetchTask.Factory) this.playlistTaskProvider.get(),
                (AnalyticsService) this.analyticsProvider.get(), activity);
    }
}
