package com.minonia.android.search.ui.utils;

public final class SearchUtils {

    public SearchUtils() {
    }
}
