/*
 * Routes a click on a header row to the adapter, passing the row position and header item captured
 * when the listener was created.
 */
package com.minonia.android.search.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.minonia.android.search.ui.adapters.models.SearchItem;

/**
 * {@code View.OnClickListener} for header items of the adapter.
 */
public final class PositionClickListener implements View.OnClickListener {

    @NonNull
    public final SearchQueryListAdapter adapter;

    /**
     * Adapter position recorded at bind time; it is final, so it goes stale if rows shift before
     * the click happens.
     */
    public final int position;

    @NonNull
    public final SearchItem.HeaderItem item;

    public PositionClickListener(@NonNull final SearchQueryListAdapter adapter,
                                 final int position,
                                 @NonNull final SearchItem.HeaderItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        adapter.onItemClick(position, item);
    }
}
