package com.minonia.android.search.ui.models;

import com.minonia.android.search.api.provider.SearchBaseItem;

/**
 * Selection and menu callbacks of a search model.
 */
public interface SelectableSearchModel {

    /**
     * Returns whether the item may be selected.
     */
    boolean selectItem(SearchBaseItem item);

    void onMenuRefresh();

    void onSelectionCancelled();
}
