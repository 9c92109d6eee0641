/*
 * View callbacks that show the sort, filter, date-range and sources options.
 */
package com.minonia.android.features.sortandfilter.view;

public interface SortAndFilterViewOptions {
    void showDateRangeOption();

    void showFilterViewOptions();

    void showSortViewOptions();

    void showSourcesOption();
}
