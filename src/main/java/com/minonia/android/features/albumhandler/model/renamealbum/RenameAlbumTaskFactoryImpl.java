/*
 * Exposes RenameAlbumBackgroundTaskFactory as the RenameAlbumTaskFactory interface that
 * RenameAlbumFactory hands to each presenter, so presenters obtain tasks without depending on the
 * concrete factory.
 */
package com.minonia.android.features.albumhandler.model.renamealbum;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Creates rename background tasks, delegating construction to the given task factory.
 */
public final class RenameAlbumTaskFactoryImpl implements RenameAlbumBackgroundTask.RenameAlbumTaskFactory {

    private final RenameAlbumBackgroundTaskFactory backgroundTaskProvider;

    RenameAlbumTaskFactoryImpl(RenameAlbumBackgroundTaskFactory backgroundTaskProvider) {
        this.backgroundTaskProvider = backgroundTaskProvider;
    }

    /**
     * Wraps a single adapter around the given factory via ApplicationInstanceProvider.ofInstance
     * for injection.
     */
    public static ApplicationInstanceProvider createProvider(RenameAlbumBackgroundTaskFactory backgroundTaskProvider) {
        RenameAlbumTaskFactoryImpl factory = new RenameAlbumTaskFactoryImpl(backgroundTaskProvider);
        return ApplicationInstanceProvider.ofInstance(factory);
    }

    @Override
    public RenameAlbumBackgroundTask create(GroupDescriptionItem albumItem, String albumNewName, RenameAlbumPresenter presenter) {
        return backgroundTaskProvider.create(albumItem, albumNewName, presenter);
    }
}
