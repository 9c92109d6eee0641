/*
 * On success, swaps the view model's recent folder items for the loaded list. The count updater
 * then receives the reported count and the recents count.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.minonia.android.cloud.sdk.model.callback.ResultCallback;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.List;

public final class RecentsResultCallback implements ResultCallback<RecentFilesData> {
    final HomeMediaViewModel viewModel;

    RecentsResultCallback(HomeMediaViewModel homeMediaViewModel) {
        this.viewModel = homeMediaViewModel;
    }

    @Override
    public final void onSuccess(RecentFilesData recentFilesData) {
        viewModel.getLog().debug(HomeMediaViewModel.getLogTag(), "getRecentsResult success");
        SnapshotStateList<FolderItem> _accountStorage = viewModel.getRecentFolderItems();
        // Locking the list around clear and addAll keeps other code that locks it from seeing a
        // half-replaced list. The count is updated only after the lock is released.
        synchronized (_accountStorage) {
            List<FolderItem> folderItems = viewModel.getRecentFolderItems();
            folderItems.clear();
            List<FolderItem> folderItems2 = viewModel.getRecentFolderItems();
            folderItems2.addAll(recentFilesData.getFolderItems());
        }
        viewModel.getCountUpdater().update(recentFilesData.getCount(), viewModel.getRecentsCount());
    }
}
