package com.minonia.android.search.ui.listener;

import java.util.ArrayList;

/**
 * Receives the start of a search and then its results for a given type.
 */
public interface SearchResultsListener {
    void onStarted();

    void onResults(String type, ArrayList resultsList);
}
