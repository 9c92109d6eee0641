package com.minonia.android.features.albumhandler.model.renamealbum;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.minonia.android.coroutines.DispatcherProvider;

import javax.inject.Provider;

/**
 * Builds a rename background task for one album, taking the dispatcher and the playlist service
 * from their providers each time a task is made.
 */
public final class RenameAlbumBackgroundTaskFactory {

    private final Provider<?> dispatcherProvider;
    private final Provider<?> playlistManagerProvider;

    public RenameAlbumBackgroundTaskFactory(Provider<?> dispatcherProvider, Provider<?> playlistManagerProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.playlistManagerProvider = playlistManagerProvider;
    }

    public RenameAlbumBackgroundTask create(GroupDescriptionItem album, String newName, RenameAlbumPresenter presenter) {
        return new RenameAlbumBackgroundTask((DispatcherProvider) dispatcherProvider.get(),
                (PlaylistDefinitionService) playlistManagerProvider.get(), album, newName, presenter);
    }
}
