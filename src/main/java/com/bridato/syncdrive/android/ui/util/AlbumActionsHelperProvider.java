/*
 * Assembles AlbumActionsHelper instances for a given activity from a shared ServiceFactory and
 * three providers. The providers are asked on each create call, so a helper gets whatever
 * factories they return at that time. The configuration is the same object for every helper.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.minonia.android.features.albumhandler.intent.AlbumHandlerIntentFactory;

import javax.inject.Provider;

public final class AlbumActionsHelperProvider {

    /**
     * Both providers are untyped and create casts their results. The first must yield a
     * CreatePlaylistActionFactory and the second an UpdatePlaylistsAlbumsAction.Factory, or a
     * ClassCastException follows.
     */
    private final ApplicationInstanceProvider fileActionsDialogFactoryProvider;
    private final ApplicationInstanceProvider fileActionsFactoryProvider;
    private final ServiceFactory configuration;
    private final Provider<AlbumHandlerIntentFactory> albumIntentProvider;

    public AlbumActionsHelperProvider(ServiceFactory configuration,
                               ApplicationInstanceProvider fileActionsDialogFactoryProvider,
                               ApplicationInstanceProvider fileActionsFactoryProvider,
                               Provider<AlbumHandlerIntentFactory> albumIntentProvider) {
        this.configuration = configuration;
        this.fileActionsDialogFactoryProvider = fileActionsDialogFactoryProvider;
        this.fileActionsFactoryProvider = fileActionsFactoryProvider;
        this.albumIntentProvider = albumIntentProvider;
    }

    public AlbumActionsHelper create(Activity activity) {
        CreatePlaylistAction.CreatePlaylistActionFactory fileActionsDialogFactory =
                (CreatePlaylistAction.CreatePlaylistActionFactory) fileActionsDialogFactoryProvider.get();
        UpdatePlaylistsAlbumsAction.Factory fileActionsFactory =
                (UpdatePlaylistsAlbumsAction.Factory) fileActionsFactoryProvider.get();
        AlbumHandlerIntentFactory albumIntentFactory = albumIntentProvider.get();
        // The argument order matches the AlbumActionsHelper constructor: configuration, dialog
        // factory, action factory, intent factory, activity.
        return new AlbumActionsHelper(configuration, fileActionsDialogFactory, fileActionsFactory,
                albumIntentFactory, activity);
    }
}
