package com.bridato.syncdrive.android.ui.util;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;

import java.util.ArrayList;

/**
 * Adds a view's items to albums and playlists: the add-to flow and its result (AlbumPickerHelper).
 */
public interface ItemActionHandler {

    /** Starts adding the item to an album or playlist named by title. */
    void addTo(CloudAppListQueryDto queryDto, DescriptionItem item, String title, AbstractDataFragment fragment);

    /** Adds the items to the album or playlist the picker's result names. */
    void onAddToResult(int requestCode, int resultCode, Intent data, boolean doneMode, String typeOfItem, DataViewFragment fragment);

    /** Adds the picked items to the group. */
    void addToGroup(GroupDescriptionItem group, FragmentActivity activity);

    /** The fragment the picker adds to. */
    Fragment getAddToTarget(CloudAppListQueryDto queryDto);

    /** Adds the repository paths to the group. */
    void addPathsToGroup(CloudAppListQueryDto queryDto, String[] paths, GroupDescriptionItem group,
            AbstractDataFragment<DescriptionItem> fragment);

    /** Adds the items to the group. */
    void addItemsToGroup(CloudAppListQueryDto queryDto, ArrayList<DescriptionItem> items, GroupDescriptionItem group,
            AbstractDataFragment<DescriptionItem> fragment);
}
