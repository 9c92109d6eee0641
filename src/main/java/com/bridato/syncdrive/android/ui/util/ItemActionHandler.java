package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.familyshare.sdk.SelectionSource;

import java.util.List;

/**
 * Adds a view's items to albums and playlists: the add-to flow, its result and the selection it
 * keeps while the picker is open.
 */
public interface ItemActionHandler {

    /** Starts adding the item to an album or playlist named by title. */
    void addTo(CloudAppListQueryDto queryDto, DescriptionItem item, String title, Fragment fragment);

    /** Handles the result of the add-to picker. */
    void onAddToResult(int requestCode, int resultCode, Intent data, boolean doneMode, String typeOfItem, Fragment fragment);

    /** Adds the picked items to the group. */
    void addToGroup(GroupDescriptionItem group, Activity activity);

    /** The fragment the picker adds to. */
    Fragment getAddToTarget(CloudAppListQueryDto queryDto);

    /** Restores the selection and the menu state after the action mode ended in picker mode. */
    void restoreSelection(Fragment fragment, boolean hideMenu, boolean downloadEnabled, boolean searchCollapsed,
            SelectionSource selectionSource);

    /** Adds the repository paths to the group. */
    void addPathsToGroup(CloudAppListQueryDto queryDto, String[] paths, GroupDescriptionItem group, Fragment fragment);

    /** Adds the items to the group. */
    void addItemsToGroup(CloudAppListQueryDto queryDto, List<DescriptionItem> items, GroupDescriptionItem group, Fragment fragment);
}
