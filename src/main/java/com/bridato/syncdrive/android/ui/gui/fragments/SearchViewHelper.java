package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

/**
 * Closes the soft keyboard once a search is submitted from the story list's search view.
 */
final class SearchViewHelper {

    void onSearchSubmitted(SearchView searchView) {
        if (searchView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) searchView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }
}
