/*
 * Presents a ProcessTaskFactory as PlaylistMetadataUpdateTask.Factory. The static create wraps an
 * adapter in an ApplicationInstanceProvider, and each create(playlist) call delegates to the
 * wrapped factory.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;

/**
 * Factory to create {@link PlaylistMetadataUpdateTask}.
 */
public final class ProcessTaskProvider implements PlaylistMetadataUpdateTask.Factory {

    private final ProcessTaskFactory factory;

    /**
     * Package-private, so code outside the package obtains an adapter only through the static
     * create.
     */
    ProcessTaskProvider(final ProcessTaskFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider create(final ProcessTaskFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new ProcessTaskProvider(factory));
    }

    @Override
    public final PlaylistMetadataUpdateTask create(final Playlist playlist) {
        return factory.create(playlist);
    }
}
