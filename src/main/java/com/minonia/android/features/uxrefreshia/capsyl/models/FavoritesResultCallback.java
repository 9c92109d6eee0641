/*
 * On success, replaces the view model's favorite folder items with the loaded ones. It then passes
 * the new count to the view model's count updater, together with its favorites count.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.minonia.android.cloud.sdk.model.callback.ResultCallback;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.List;

public final class FavoritesResultCallback implements ResultCallback<RecentFilesData> {
    final HomeMediaViewModel viewModel;
    FavoritesResultCallback(HomeMediaViewModel homeMediaViewModel) {
        this.viewModel = homeMediaViewModel;
    }

    @Override
    public final void onSuccess(RecentFilesData recentFilesData) {
        viewModel.getLog().debug(HomeMediaViewModel.getLogTag(), "getFavoritesResult success");
        SnapshotStateList<FolderItem> _folderItemViewModels = viewModel.getFavoriteFolderItems();
        // Clear and addAll run under a lock on the list, so code that also synchronizes on it
        // never sees the list emptied but not yet refilled. An empty result leaves the list empty.
        synchronized (_folderItemViewModels) {
            List<FolderItem> folderItems = viewModel.getFavoriteFolderItems();
            folderItems.clear();
            List<FolderItem> folderItems2 = viewModel.getFavoriteFolderItems();
            folderItems2.addAll(recentFilesData.getFolderItems());
        }
        viewModel.getCountUpdater().update(recentFilesData.getCount(), viewModel.getFavoritesCount());
    }
}
