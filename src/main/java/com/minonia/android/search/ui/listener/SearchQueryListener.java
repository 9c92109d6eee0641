package com.minonia.android.search.ui.listener;

/**
 * Receives search query text changes and selections of typed items.
 */
public interface SearchQueryListener {

    void onQueryChanged(String text);

    void onItemSelected(int type, String title);

}
