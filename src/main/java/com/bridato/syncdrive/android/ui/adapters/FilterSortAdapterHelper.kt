/*
 * Wraps sort, filter, source and date-range settings behind one helper. Each of the four slots is
 * typed Any, and which kind of object it holds depends on the constructor used. Every method casts
 * a slot to the one type it expects. As a result, only the methods that match the chosen
 * constructor work, and the others throw on the cast. The first constructor supports the getters
 * and setters for settings. The second supports createAdapter, and the third supports
 * createFileActionsDialog.
 */
package com.bridato.syncdrive.android.ui.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction
import com.minonia.android.features.daterange.model.DateRangeModel
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.filter.model.FilterOptionsProvider
import com.minonia.android.features.sort.model.SortOptionsModel
import com.minonia.android.features.sources.model.SourcesModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader

import javax.inject.Provider

/**
 * Helper class acting as an accessor for sort / filter options
 * and allowing this options to be saved / updated / fetched
 */
class FilterSortAdapterHelper {

    /**
     * The slot names describe only the first constructor. The other two constructors reuse these
     * slots for providers of unrelated types.
     */
    private val dateRangeModel: Any
    private val filterModel: Any?
    private val sortModel: Any?
    private val sourcesModel: Any?

    constructor(sortModel: SortOptionsModel?, filterModel: FilterOptionsProvider?, sourcesModel: SourcesModel?, dateRangeModel: DateRangeModel) {
        this.filterModel = filterModel
        this.sortModel = sortModel
        this.sourcesModel = sourcesModel
        this.dateRangeModel = dateRangeModel
    }

    /**
     * Slot mapping here: sortModel holds the context provider, filterModel the logger provider,
     * dateRangeModel the config manager provider, and sourcesModel the typeface loader provider.
     */
    constructor(contextProvider: dagger.internal.Provider<*>,
                logProvider: dagger.internal.Provider<*>,
                configManagerProvider: dagger.internal.Provider<*>,
                typefaceLoaderProvider: dagger.internal.Provider<*>) {
        this.sortModel = contextProvider
        this.filterModel = logProvider
        this.dateRangeModel = configManagerProvider
        this.sourcesModel = typefaceLoaderProvider
    }

    /**
     * Slot mapping here: sortModel holds the logger provider, filterModel the song groups endpoint
     * provider, sourcesModel the dialog factory provider, and dateRangeModel the resource
     * formatter provider.
     */
    constructor(logProvider: Provider<*>,
                songGroupsEndpointProvider: Provider<*>,
                dialogFactoryProvider: Provider<*>,
                resourceFormatterProvider: Provider<*>) {
        this.sortModel = logProvider
        this.filterModel = songGroupsEndpointProvider
        this.sourcesModel = dialogFactoryProvider
        this.dateRangeModel = resourceFormatterProvider
    }

    /**
     * Passing null to the model clears the stored range.
     */
    fun resetDateRange() {
        (dateRangeModel as DateRangeModel).setDateRange(null)
    }

    /**
     * Creates and configure a single choice options adapter.
     * @param labels The labels list
     * @param ids A list of IDs
     * @return the single choice options adapter
     */
    fun createAdapter(inflater: LayoutInflater,
                      labels: Array<String>,
                      ids: IntArray): SingleChoiceOptionsAdapter {
        // Each get call resolves a value from its provider at the moment createAdapter runs. This
        // only works after the dagger.internal.Provider constructor.
        val context = (sortModel as dagger.internal.Provider<*>).get() as Context
        val log = (filterModel as dagger.internal.Provider<*>).get() as Logger2
        // resolved from their providers but not passed to the adapter
        val configManager = (dateRangeModel as dagger.internal.Provider<*>).get() as SncConfigManager
        val typefaceLoader = (sourcesModel as dagger.internal.Provider<*>).get() as TypefaceLoader
        return SingleChoiceOptionsAdapter(context, log, inflater, labels, ids)
    }

    /**
     * This requires the javax.inject.Provider constructor and resolves all four dependencies on
     * every call.
     */
    fun createFileActionsDialog(activity: FragmentActivity): PlaylistDeleteAction {
        return PlaylistDeleteAction(
            (sortModel as Provider<*>).get() as Logger2,
            (filterModel as Provider<*>).get() as SongGroupsEndpoint,
            (sourcesModel as Provider<*>).get() as DialogFactory,
            (dateRangeModel as Provider<*>).get() as ResourceFormatter, activity)
    }
    /**
     * A null filter model cannot be cast to the non-null type, so this throws, as do the other
     * filter accessors.
     */
    val filterItems: List<FilterDataModel> get() = (filterModel as FilterOptionsProvider).filters
    fun getSelectedFilterOptions(): SparseBooleanArray = (filterModel as FilterOptionsProvider).selectedFilters
    fun getDateRange(): DateRange? {
        return (dateRangeModel as DateRangeModel).getDateRange()
    }

    val sortOption: Int get() = (sortModel as SortOptionsModel).selectedOption
    fun getSortKey(): String = (sortModel as SortOptionsModel).currentAdapterType
    fun getSelectedSourceOptions(): SparseBooleanArray = (sourcesModel as SourcesModel).getSelectedSources()
    fun getSelectedSources(): List<String> = (sourcesModel as SourcesModel).getRepositoryNames()
    /**
     * Returns true as soon as any stored entry is true. Entries stored as false do not count, and
     * an empty array gives false. For example, for {3: false, 7: true}, position 0 is skipped and
     * position 1 returns true.
     */
    fun hasSelectedFilter(): Boolean {
        val selectedOptions = getSelectedFilterOptions()
        for (i in 0 until selectedOptions.size()) {
            if (selectedOptions.valueAt(i)) return true
        }
        return false
    }

    /**
     * Uses the same scan as hasSelectedFilter, applied to the source selections.
     */
    fun hasSelectedSource(): Boolean {
        val options = getSelectedSourceOptions()
        for (i in 0 until options.size()) {
            if (options.valueAt(i)) return true
        }
        return false
    }

    /**
     * The match is exact and case-sensitive against four names, so "gallery" returns false.
     */
    fun isMediaAdapterType(adapterType: String) = "GALLERY" == adapterType
        || "PICTURE" == adapterType
        || "MOVIE" == adapterType
        || "GALLERY_MAP" == adapterType

    /**
     * Sets the date range.
     * @param dateRange The [DateRange] instance
     */
    fun setDateRange(dateRange: DateRange?, adapterType: String) {
        (dateRangeModel as DateRangeModel).saveDateRange(dateRange, adapterType)
    }

    /**
     * Sets the filter options.
     * @param adapterType    The type of adapter
     * @param selectedOption The selected filter options
     */
    fun setFilterOptions(adapterType: String?, selectedOption: SparseBooleanArray) {
        (filterModel as FilterOptionsProvider).saveSelectedFilters(adapterType!!, selectedOption)
    }

    /**
     * The option is saved under the caller-supplied prefsKey, not derived from an adapter type.
     */
    fun setSortOption(option: Int, prefsKey: String) {
        (sortModel as SortOptionsModel).saveSortOption(option, prefsKey)
    }

    /**
     * The !! throws if adapterType is null, which matches the behaviour of setFilterOptions.
     */
    fun setSourceOptions(adapterType: String?, selectedSourcesOptions: List<String>) {
        (sourcesModel as SourcesModel).saveSelectedSources(adapterType!!, selectedSourcesOptions)
    }
}
