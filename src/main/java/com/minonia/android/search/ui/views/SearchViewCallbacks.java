package com.minonia.android.search.ui.views;

/**
 * Marker interface for search view callbacks. It declares no methods.
 */
public interface SearchViewCallbacks {
}
