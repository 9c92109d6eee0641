/*
 * Shows a single-choice list of sort options for one adapter type, restores the stored choice and
 * saves each new tap. onCreate reads the adapter type and loads the stored option through the
 * presenter. onCreateView asks the presenter for the options, which must arrive through
 * showSortOptions before the adapter is built. A tap turns a row into an option value, stores it,
 * passes the row label on and, for some types, updates the date range model.
 */
package com.minonia.android.features.sort.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import androidx.compose.ui.node.SortOptionsPresenter
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.adapters.SingleChoiceOptionsAdapter
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.daterange.model.DateRangeModel
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import javax.inject.Inject

class SortOptionsFragment : BaseInjectableFragment(), SortOptionsView, OnItemClickListener {

    @Inject
    lateinit var analyticsTracker: AnalyticsService

    @Inject
    lateinit var selectableStringAdapterFactory: SingleChoiceOptionsAdapter.SingleChoiceAdapterFactory

    @Inject
    lateinit var sortAndFilterUtils: SortAndFilterHelper

    @Inject
    lateinit var sortPresentable: SortOptionsPresenter

    @Inject
    lateinit var dateRangeModel: DateRangeModel

    /**
     * Taken from the "adapter_type" argument; empty when absent, which matches no type in
     * supportsDateRange.
     */
    lateinit var adapterType: String
    private var selectedSortOption = 0
    lateinit var selectedSortOptionKey: String
    /**
     * Runs parallel to sortOptions: row i shows sortOptions[i] and stands for the value at index i
     * here.
     */
    private lateinit var sortOptionsMappedList: IntArray
    private lateinit var sortListView: ListView
    lateinit var selectableSortStringAdapter: SingleChoiceOptionsAdapter
    private val logTag = SortOptionsFragment::class.java.simpleName

    private var sortOptions: Array<String> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterType = arguments?.getString("adapter_type") ?: ""

        // For "GALLERY" this gives "dvfsb_GALLERY_1", so each adapter type keeps its own stored
        // choice.
        selectedSortOptionKey = String.format("dvfsb_%s_1", adapterType)
        selectedSortOption = sortPresentable.loadSortOption(selectedSortOptionKey, adapterType)
        mLog.b(logTag, " adapter type: %s, shared Preference sort key name: %s", adapterType, selectedSortOptionKey)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sort_view, null)
        if (rootView != null) {
            sortListView = rootView.findViewById(R.id.sort_listView)
            // This call must lead to showSortOptions, because the next line reads the lateinit
            // sortOptionsMappedList, which throws while unset.
            sortPresentable.showSortOptions(adapterType)
            selectableSortStringAdapter = selectableStringAdapterFactory.create(inflater, sortOptions, sortOptionsMappedList)
            sortListView.adapter = selectableSortStringAdapter
            sortListView.choiceMode = ListView.CHOICE_MODE_SINGLE
            sortListView.onItemClickListener = this
            selectableSortStringAdapter.setSelectedIndex(selectedSortOption)
            // Finds the row whose value equals the stored option, e.g. values [0, 5, 9] with
            // stored 5 give row 1; with no match, -1 means no label is selected and the date range
            // model is untouched.
            val index = sortOptionsMappedList.indices.firstOrNull { i -> selectedSortOption == sortOptionsMappedList[i] }
                ?: -1
            if (-1 != index) {
                val optionString = selectableSortStringAdapter.getOptionValue(index)
                sortPresentable.selectOption(optionString)
                if (supportsDateRange(adapterType)) {
                    dateRangeModel.setIntlSetting(selectedSortOption)
                }
            }
            sortAndFilterUtils.fixListViewHeight(sortListView)
            return rootView
        }
        return null
    }

    private fun supportsDateRange(adapterType: String?): Boolean {
        // GALLERY_FAVORITES, GALLERY_ALBUMS and GALLERY_PRINT_FOLDER are absent, so their choices
        // never reach the date range model.
        return "GALLERY" == adapterType ||
                "PICTURE" == adapterType ||
                "MOVIE" == adapterType ||
                "GALLERY_MAP" == adapterType
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position becomes the mapped option value; that value, not the position, is saved and
        // sent on.
        selectedSortOption = selectableSortStringAdapter.getMappedValue(position)
        selectableSortStringAdapter.setSelectedIndex(selectedSortOption)
        if (supportsDateRange(adapterType)) {
            dateRangeModel.setIntlSetting(selectedSortOption)
        }

        sortPresentable.saveSortOption(selectedSortOption)
        val optionString = selectableSortStringAdapter.getOptionValue(position)
        sortPresentable.selectOption(optionString)
        // Redraws the rows so the selection mark follows the new choice.
        selectableSortStringAdapter.notifyDataSetChanged()
    }

    override fun showSortOptions(sortOptions: Array<String>, sortOptionsMappedList: IntArray) {
        this.sortOptions = sortOptions
        this.sortOptionsMappedList = sortOptionsMappedList
    }
}
