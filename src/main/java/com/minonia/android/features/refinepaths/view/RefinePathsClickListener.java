/*
 * Dispatches a click to one of two static handlers, picked by the integer type given at
 * construction.
 */
package com.minonia.android.features.refinepaths.view;

import android.view.View;

import com.minonia.android.search.api.enhanced.EnhancedSearchType;
import com.minonia.android.search.ui.adapters.SearchSuggestionsAdapter;

public final class RefinePathsClickListener implements View.OnClickListener {
    public final int type;
    public final Object source;
    public final Object value;

    public RefinePathsClickListener(int type, Object source, Object value) {
        this.type = type;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 calls the select-all handler with the activity, the string value and the clicked
        // view; any other type is treated as a search suggestion, so source and value must match
        // these casts or onClick throws ClassCastException.
        switch (type) {
            case 0:
                SourcesSelectionActivity.onSelectAllClicked((SourcesSelectionActivity) source, (String) value, view);
                break;
            default:
                SearchSuggestionsAdapter.onSuggestionSelected((SearchSuggestionsAdapter) source, (EnhancedSearchType) value);
        }
    }
}
