/*
 * Copies selection changes from a RecyclerView SelectionTracker into a ContentCleanUpSourceModel.
 * Each changed key is looked up as an item id, the item at that index is selected or deselected in
 * the model, and then the model's all-selected state is refreshed.
 */
package com.minonia.android.contentcleanup.model;

import androidx.recyclerview.selection.SelectionTracker;

public final class ContentCleanUpSelectionObserver extends SelectionTracker.SelectionObserver<Long> {
    final ContentCleanUpSourceModel sourceModel;

    ContentCleanUpSelectionObserver(ContentCleanUpSourceModel contentCleanUpSourceModel) {
        this.sourceModel = contentCleanUpSourceModel;
    }

    @Override
    public final void onItemStateChanged(Long key, boolean selected) {
        long longValue = ((Number) key).longValue();
        ContentCleanUpSourceModel contentCleanUpSourceModel = this.sourceModel;
        int indexOfId = contentCleanUpSourceModel.indexOfId(longValue);
        // A negative index means no item in the model has this id, so the change is dropped and
        // updateAllSelected is not called.
        if (indexOfId >= 0) {
            if (selected) {
                contentCleanUpSourceModel.selectItem(indexOfId);
            } else {
                contentCleanUpSourceModel.deselectItem(indexOfId);
            }
            contentCleanUpSourceModel.updateAllSelected();
        }
    }
}
