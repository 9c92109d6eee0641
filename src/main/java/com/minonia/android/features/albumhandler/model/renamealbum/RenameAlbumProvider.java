/*
 * Adapts RenameAlbumFactory to the RenameAlbumPresenterFactory interface, forwarding the activity,
 * album item and initial name unchanged to createRenameAlbum.
 */
package com.minonia.android.features.albumhandler.model.renamealbum;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class RenameAlbumProvider implements RenameAlbumPresenter.RenameAlbumPresenterFactory {

    private final RenameAlbumFactory renameAlbumFactory;

    RenameAlbumProvider(RenameAlbumFactory renameAlbumFactory) {
        this.renameAlbumFactory = renameAlbumFactory;
    }

    /**
     * Builds one adapter around the given factory and exposes that instance through
     * ApplicationInstanceProvider.ofInstance for injection.
     */
    public static ApplicationInstanceProvider createProvider(RenameAlbumFactory renameAlbumFactory) {
        RenameAlbumProvider provider = new RenameAlbumProvider(renameAlbumFactory);
        return ApplicationInstanceProvider.ofInstance(provider);
    }

    @Override
    public RenameAlbumPresenter create(FragmentActivity activity, GroupDescriptionItem albumDescriptionItem, String initialValue) {

        return renameAlbumFactory.createRenameAlbum(activity, albumDescriptionItem, initialValue);
    }
}
