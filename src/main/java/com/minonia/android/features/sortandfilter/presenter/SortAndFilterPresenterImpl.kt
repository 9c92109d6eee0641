/*
 * Chooses which sections a sort-and-filter view shows for an adapter type and passes every other
 * request to the helper holding sort, filter, source and date-range state. setSelectedSource alone
 * has logic: it tests the adapter type through the helper and reads feature flags through a
 * provider that must be injected first. Every other override makes one helper call.
 */
package com.minonia.android.features.sortandfilter.presenter

import android.util.SparseBooleanArray
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.sortandfilter.view.SortAndFilterViewOptions
import dagger.internal.Provider
import javax.inject.Inject

class SortAndFilterPresenterImpl(
    private var sortAndFilterViewable: SortAndFilterViewOptions,
    private val dataModel: FilterSortAdapterHelper,
) : SortAndFilterPresentable {

    /**
     * Field-injected, so setSelectedSource before injection throws
     * UninitializedPropertyAccessException; get() runs at each flag check.
     */
    @Inject
    lateinit var featureManagerProvider: Provider<FeatureConfig>

    override fun setSelectedSource(adapterType: String) {
        // The date range option needs a media adapter type plus the "sortAndFilterByDateRange"
        // flag; the sort section is shown in every case.
        if (isSourceSelected(adapterType)) {
            if (featureManagerProvider.get().isFeatureEnabled("sortAndFilterByDateRange")) {
                sortAndFilterViewable.showDateRangeOption()
            }
        }
        sortAndFilterViewable.showSortViewOptions()
        if (dataModel.isMediaAdapterType(adapterType)) {
            sortAndFilterViewable.showFilterViewOptions()
            // A media GALLERY_MAP still gets filters but never sources; other media types get
            // sources only with "allTabViewBySourcesEnabled" on.
            if ("GALLERY_MAP" != adapterType && featureManagerProvider.get().isFeatureEnabled("allTabViewBySourcesEnabled")) {
                sortAndFilterViewable.showSourcesOption()
            }
        }
    }

    override fun getSelectedSources(): List<String> {
        return dataModel.getSelectedSources()
    }

    override fun isDateRangeEnabled(): Boolean {
        // Answers whether a filter is selected.
        return dataModel.hasSelectedFilter()
    }

    override fun setDateRange(dateRange: DateRange?, adapterType: String) {
        dataModel.setDateRange(dateRange, adapterType)
    }

    override fun isSourceSelected(adapterType: String): Boolean {
        // Same test as isMediaAdapterType; no stored sources are read.
        return dataModel.isMediaAdapterType(adapterType)
    }

    override fun getFilterOptions(): List<FilterDataModel> {
        return dataModel.filterItems
    }

    override fun clearFilters() {
        // Only resetDateRange is called here.
        dataModel.resetDateRange()
    }

    override fun getSortOption(): String {
        return dataModel.getSortKey()
    }

    override fun saveSortOption(selectedSortOption: Int, key: String) {
        dataModel.setSortOption(selectedSortOption, key)
    }

    override fun getSavedFilterOptions(): SparseBooleanArray {
        return dataModel.getSelectedFilterOptions()
    }

    override fun saveFilterOptions(sortKey: String?, selectedFilterOption: SparseBooleanArray) {
        dataModel.setFilterOptions(sortKey, selectedFilterOption)
    }

    override fun getSelectedFilterOptions(): SparseBooleanArray {
        // Returns the helper's source selections; getSavedFilterOptions gives the filter ones.
        return dataModel.getSelectedSourceOptions()
    }

    override fun saveSourcesOptions(sortKey: String?, selectedSourcesOption: List<String>) {
        dataModel.setSourceOptions(sortKey, selectedSourcesOption)
    }

    override fun getSelectedSort(): Int {
        return dataModel.sortOption
    }

    override fun getDateRange(): DateRange? {
        return dataModel.getDateRange()
    }

    override fun isSortAndFilterActive(): Boolean {
        return dataModel.hasSelectedSource()
    }
}
