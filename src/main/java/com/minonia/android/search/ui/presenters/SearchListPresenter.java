/*
 * Contract for a list of search results of element type T. It covers adding, removing and
 * replacing items, setting the selection and adding titled sections. It also covers paging by
 * offset, loading indicators, refreshing and showing an empty state.
 */
package com.minonia.android.search.ui.presenters;

import com.minonia.android.search.api.provider.SearchBaseItem;
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection;

import java.util.ArrayList;
import java.util.List;

public interface SearchListPresenter<T> {
    void addItem(SearchBaseItem item);

    void addItems(List<? extends T> items);

    boolean removeItems(ArrayList<? extends SearchBaseItem> items);

    void setSelection(ArrayList<String> items);

    void setItems(List<? extends T> items);

    void clear();

    void showLoading();

    void hideLoading();

    void setSections(ResourceTitleSection section, List<? extends T> items);

    void refresh();

    void showPage(long offset, List<? extends T> items);

    void onEmpty();
}
