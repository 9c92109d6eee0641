package com.minonia.android.features.albumhandler.model.renamealbum;

import androidx.compose.runtime.n2;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Despite its name, this creates rename background tasks, delegating construction to the given n2.
 */
public final class RenameAlbumDialogFactory implements RenameAlbumBackgroundTask.RenameAlbumTaskFactory {

    private final n2 backgroundTaskProvider;

    RenameAlbumDialogFactory(n2 backgroundTaskProvider) {
        this.backgroundTaskProvider = backgroundTaskProvider;
    }

    public static ApplicationInstanceProvider createProvider(n2 backgroundTaskProvider) {
        RenameAlbumDialogFactory factory = new RenameAlbumDialogFactory(backgroundTaskProvider);
        return ApplicationInstanceProvider.ofInstance(factory);
    }

    @Override
    public RenameAlbumBackgroundTask create(GroupDescriptionItem albumItem, String albumNewName, RenameAlbumPresenter presenter) {
        // Hands the new name and the presenter to the task, which can then report back to the
        // presenter.
        return backgroundTaskProvider.d(albumItem, albumNewName, presenter);
    }
}
