/*
 * View contract for the trash content screen: progress and refresh state, empty message, item list
 * or error dialog.
 */
package com.minonia.android.trash.ui.view;

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.List;

public interface TrashCanContentView {
    void hideProgress();

    void setRefreshing(boolean refreshing);

    void showEmptyMessage();

    void showItems(List<? extends FileNode> list);

    void showErrorDialog();
}
