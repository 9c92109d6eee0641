package com.minonia.android.search.ui.models;

import java.util.List;

/**
 * One page of search items, with its item count and offset.
 */
public interface SearchPageModel {

    List<String> getItems();

    int getCount();

    int getOffset();
}
