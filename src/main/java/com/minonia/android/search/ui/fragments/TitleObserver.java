/*
 * LiveData observer that forwards each new value as a title to
 * SearchEmbeddedFragment.handleSearchSubmit for the fragment it holds.
 */
package com.minonia.android.search.ui.fragments;

import androidx.lifecycle.Observer;

public final class TitleObserver implements Observer {

    public final SearchEmbeddedFragment fragment;

    public TitleObserver(SearchEmbeddedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The observer is raw, so a non-String value fails here with ClassCastException. A null
        // value passes through as null.
        String title = (String) value;
        SearchEmbeddedFragment.handleSearchSubmit(fragment, title);
    }
}
