/*
 * Adapts CreatePlaylistActionBuilder to the CreatePlaylistActionFactory interface. createProvider
 * wraps one such adapter in an ApplicationInstanceProvider so the factory can be handed out
 * through that provider.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class CreatePlaylistActionProvider implements CreatePlaylistAction.CreatePlaylistActionFactory {
    private final CreatePlaylistActionBuilder builder;

    CreatePlaylistActionProvider(CreatePlaylistActionBuilder builder) {
        this.builder = builder;
    }

    public static ApplicationInstanceProvider createProvider(CreatePlaylistActionBuilder builder) {
        return ApplicationInstanceProvider.ofInstance(new CreatePlaylistActionProvider(builder));
    }

    /**
     * Delegates straight to the builder, so every call yields a new action.
     */
    @Override
    public final com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistAction create(Activity activity) {
        return builder.create(activity);
    }
}
