package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings a grid list's item spans up to date when the list is shown again: the span lookup's
 * cached indexes are dropped and the list is laid out anew.
 */
final class StorySpanHelper {

    void updateSpans(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().invalidateSpanIndexCache();
            recyclerView.requestLayout();
        }
    }
}
