/*
 * Presents a CreatePlaylistTaskFactory as the CreatePlaylistTask.Factory interface. The static
 * create wraps an adapter in an ApplicationInstanceProvider, and each create(playlist) call
 * delegates to the wrapped factory, which builds a new task.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;

/**
 * Factory to create {@link CreatePlaylistTask}.
 */
public final class CreatePlaylistTaskProvider implements CreatePlaylistTask.Factory {

    private final CreatePlaylistTaskFactory factory;

    /**
     * Package-private, so code outside the package obtains an adapter only through the static
     * create.
     */
    CreatePlaylistTaskProvider(final CreatePlaylistTaskFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider create(final CreatePlaylistTaskFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new CreatePlaylistTaskProvider(factory));
    }

    @Override
    public final CreatePlaylistTask create(final Playlist playlist) {
        return factory.create(playlist);
    }
}
