package com.minonia.android.search.ui.viewmodels;

/**
 * Marker interface for a search view model. It declares no methods.
 */
public interface SearchViewModel2 {
}
