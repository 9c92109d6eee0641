package com.minonia.android.features.sortandfilter.presenter

import android.util.SparseBooleanArray
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.minonia.android.features.filter.model.FilterDataModel

/**
 * Presenter of the sort and filter screen: the chosen sources, filters, sort option and date
 * range of one adapter type, read and saved for the screen.
 */
interface SortAndFilterPresentable {

    fun setSelectedSource(adapterType: String)

    fun getSelectedSources(): List<String>

    fun isDateRangeEnabled(): Boolean

    fun setDateRange(dateRange: DateRange?, adapterType: String)

    fun isSourceSelected(adapterType: String): Boolean

    fun getFilterOptions(): List<FilterDataModel>

    fun clearFilters()

    fun getSortOption(): String

    fun saveSortOption(selectedSortOption: Int, key: String)

    fun getSavedFilterOptions(): SparseBooleanArray

    fun saveFilterOptions(sortKey: String?, selectedFilterOption: SparseBooleanArray)

    fun getSelectedFilterOptions(): SparseBooleanArray

    fun saveSourcesOptions(sortKey: String?, selectedSourcesOption: List<String>)

    fun getSelectedSort(): Int

    fun getDateRange(): DateRange?

    fun isSortAndFilterActive(): Boolean
}
