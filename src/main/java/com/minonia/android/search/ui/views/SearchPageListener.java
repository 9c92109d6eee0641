package com.minonia.android.search.ui.views;

/**
 * Told which position a search page has selected.
 */
public interface SearchPageListener {
    void onPositionSelected(int i);
}
