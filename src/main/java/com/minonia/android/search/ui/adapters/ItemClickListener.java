/*
 * Routes a click on a result row to the adapter's label-click handler, passing the result item
 * bound when the listener was created.
 */
package com.minonia.android.search.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.minonia.android.search.ui.adapters.models.SearchItem;

/**
 * {@code View.OnClickListener} for result items of the adapter.
 */
public final class ItemClickListener implements View.OnClickListener {

    @NonNull
    public final SearchQueryListAdapter adapter;

    @NonNull
    public final SearchItem.ResultItem item;

    public ItemClickListener(@NonNull final SearchQueryListAdapter adapter,
                             @NonNull final SearchItem.ResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Only the item is passed on; the clicked view is ignored, so the adapter cannot tell
        // which view was tapped.
        adapter.onLabelClick(item);
    }
}
