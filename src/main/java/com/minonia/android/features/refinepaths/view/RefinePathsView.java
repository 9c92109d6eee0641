package com.minonia.android.features.refinepaths.view;

import com.minonia.android.features.refinepaths.model.SourceItemModel;

import java.util.List;

public interface RefinePathsView {

    /**
     * Updates the ui based on list of source items.
     * @param sources - list of source items to be updated
     */
    void update(List<SourceItemModel> sources, String autoSelectAll);

    /**
     * Scan gets completed, notify to update ui.
     */
    void updateViewOnScanCompleted();

    /**
     * Show the progress bar.
     */
    void showProgressBar();

    /**
     * Hide the progress bar.
     */
    void hideProgressBar();

    /**
     * Show toast on source selection or deselection
     * @param source - source
     * @param isSelected - if the source is selected, is-
     *                     - true, the source is selected.
     *                     - false, the source is unselected.
     */
    void showToastOnSourceSelection(String source, boolean isSelected);

    /**
     * Show the list is empty.
     * @param message - message showing on empty
     */
    void showEmptyView(String message);

}
