package com.minonia.android.features.albumhandler.model.renamealbum;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Despite its name, this creates rename background tasks, delegating construction to the given task factory.
 */
public final class RenameAlbumDialogFactory implements RenameAlbumBackgroundTask.RenameAlbumTaskFactory {

    private final RenameAlbumBackgroundTaskFactory backgroundTaskProvider;

    RenameAlbumDialogFactory(RenameAlbumBackgroundTaskFactory backgroundTaskProvider) {
        this.backgroundTaskProvider = backgroundTaskProvider;
    }

    public static ApplicationInstanceProvider createProvider(RenameAlbumBackgroundTaskFactory backgroundTaskProvider) {
        RenameAlbumDialogFactory factory = new RenameAlbumDialogFactory(backgroundTaskProvider);
        return ApplicationInstanceProvider.ofInstance(factory);
    }

    @Override
    public RenameAlbumBackgroundTask create(GroupDescriptionItem albumItem, String albumNewName, RenameAlbumPresenter presenter) {
        // Hands the new name and the presenter to the task, which can then report back to the
        // presenter.
        return backgroundTaskProvider.create(albumItem, albumNewName, presenter);
    }
}
