/*
 * Supplies a column span for each position of the fragment's grid, and reads the recycler view's
 * adapter afresh on every call instead of holding on to it.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final int spanCount;
    final DataViewFragment fragment;

    GridSpanSizeLookup(DataViewFragment frag, int spanCount) {
        this.fragment = frag;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        final RecyclerView recyclerView = fragment.recyclerView;
        // With no recycler view or no adapter yet, each position spans one column. An adapter of
        // any other type fails this cast.
        final AbstractDescriptionItemAdapter adapter = recyclerView != null ?
                (AbstractDescriptionItemAdapter) recyclerView.getAdapter() : null;
        // items of view type 0 take the whole row
        if (adapter != null && adapter.getItemViewType(position)
                == 0) {
            // For example, with spanCount 3 a type-0 position returns 3.
            return spanCount;
        } else {
            return 1;
        }
    }
}
