/*
 * Applies the outcome of an album rename to the fragment's UI. On success inside a GridActivity,
 * it updates the fragment's group item and the action bar title and sets result code 12 on the
 * activity. Anywhere else, it renames the passed item and refreshes it in the adapter. On failure,
 * it only clears the fragment's album-creation-pending flag.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;

final class RenameAlbumListener implements
        com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter.RenameAlbumListener {
    RenameAlbumListener(DataViewFragment dataViewFragment) {
        this.dataViewFragment = dataViewFragment;
    }

    final DataViewFragment dataViewFragment;

    @Override
    public void onSuccess(@NonNull GroupDescriptionItem itemToRename, @NonNull String newName) {
        Activity activity = this.dataViewFragment.getActivity();
        // A fragment with no activity also fails this check and takes the adapter path.
        if (activity instanceof GridActivity) {
            this.dataViewFragment.groupDescriptionItem.setCollectionName(newName);
            ((GridActivity) activity).setActionBarTitle(newName);
            this.dataViewFragment.getActivity().setResult(12);
        } else {
            AbstractDescriptionItemAdapter adapter = this.dataViewFragment.descriptionItemAdapter;
            // Without an adapter the passed item is not renamed at all.
            if (adapter != null) {
                itemToRename.setCollectionName(newName);
                adapter.updateGroupItem(itemToRename);
            }
        }
    }

    @Override
    public void onFailure() {
        this.dataViewFragment.setAlbumCreationPending(false);
    }
}
