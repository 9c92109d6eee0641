/*
 * Handles clicks on the data view fragment's action controls, with one class serving two roles
 * chosen by the integer given at construction and acting only through the fragment's own fields
 * and methods.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;

/**
 * Action 0 performs the fragment's current action; any other action opens the picker for the shown collection type.
 */
public final class DataViewActionClickListener implements View.OnClickListener {

	public final DataViewFragment fragment;

	public final int action;

	public DataViewActionClickListener(DataViewFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				fragment.performAction(fragment.actionType);
				break;
			default:
				FragmentActivity act = fragment.getActivity();
				// A detached fragment has no activity, so the click is dropped.
				if (act != null) {
					// GALLERY_ALBUMS is compared ignoring case and the other two types exactly;
					// any other type, including null, opens nothing.
					if ("GALLERY_ALBUMS".equalsIgnoreCase(fragment.queryDto.getTypeOfItem())) {
						fragment.openAlbumPicker(act);
					} else if ("GALLERY_WITH_SPECIFIC_ALBUM"
							.equals(fragment.queryDto.getTypeOfItem())) {
						PickerGridActivity.showGalleryPicker(act, "");
					} else if ("PLAYLISTS".equals(fragment.queryDto.getTypeOfItem())) {
						fragment.openAlbumPicker(act);
					}
				}
				break;
		}
	}

}
