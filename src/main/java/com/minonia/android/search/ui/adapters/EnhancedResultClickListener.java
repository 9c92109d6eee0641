/*
 * Forwards a click on a suggestion row to its adapter, handing over the search result and row
 * position captured when the listener was built.
 */
package com.minonia.android.search.ui.adapters;

import android.view.View;

import com.minonia.android.search.api.enhanced.EnhancedSearchType;

/**
 * {@code View.OnClickListener} for the search suggestions adapter.
 */
public final class EnhancedResultClickListener implements View.OnClickListener {

    public final SearchSuggestionsAdapter adapter;

    public final EnhancedSearchType result;

    /**
     * Row position fixed at construction; being final, it is not refreshed if the adapter's rows
     * later move.
     */
    public final int position;

    public EnhancedResultClickListener(final SearchSuggestionsAdapter adapter, final EnhancedSearchType result,
                                       final int position) {
        this.adapter = adapter;
        this.result = result;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        adapter.onSuggestionItemClicked(result, position);
    }
}
