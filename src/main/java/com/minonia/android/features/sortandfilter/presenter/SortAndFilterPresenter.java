/*
 * Declares what a sort-and-filter screen calls on its presenter. It covers reading and saving the
 * sort option, filter selections held as SparseBooleanArray, source lists and a date range, plus
 * checks for whether date-range and source filtering are enabled. The save and clear methods take
 * a String alongside the value, while the get methods take none, so the implementation decides
 * which stored entry they read.
 */
package com.minonia.android.features.sortandfilter.presenter;

import android.util.SparseBooleanArray;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.minonia.android.features.filter.model.FilterDataModel;

import java.util.List;

public interface SortAndFilterPresenter {
    void clearDateRange(String str);

    List<String> getSelectedSources();

    boolean isDateRangeEnabled();

    void saveDateRange(DateRange dateRange, String str);

    boolean hasFilterApplied(String str);

    List<FilterDataModel> getFilterOptions();

    void resetDateRange();

    String getDateRangeText();

    void saveSortOption(int i, String str);

    SparseBooleanArray getSelectedFilterOptions();

    void saveFilterOptions(String str, SparseBooleanArray sparseBooleanArray);

    SparseBooleanArray getSavedFilterOptions();

    void saveSourceOptions(String str, List<String> list);

    int getSortOption();

    DateRange getDateRange();

    boolean isSourcesEnabled();
}
