/*
 * Shows a multiple-choice list of filter options and reports the user's choice to a presenter. The
 * option labels and their mapped ids arrive through showFilterOptions and are only read when
 * onCreateView builds the list, so they must be supplied before the view is created. The list
 * starts with every option selected, then the presenter's saved states for a key derived from the
 * adapter type are applied on top. The selection array and the filtered items are then pushed back
 * to the presenter. Item clicks flip one mapped id, and the select-all button resets everything;
 * both repeat that push and redraw the list.
 */
package com.minonia.android.features.filter.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.filter.adapters.FilterOptionsAdapter
import com.minonia.android.features.filter.adapters.FilterOptionsAdapter.FilterOptionsAdapterFactory
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import javax.inject.Inject

class FilterViewFragment : BaseInjectableFragment(), AdapterView.OnItemClickListener, View.OnClickListener, FilterOptionsView {

    @Inject
    lateinit var filterOptionsAdapterFactory: FilterOptionsAdapterFactory

    @Inject
    lateinit var sortAndFilterUtils: SortAndFilterHelper

    /**
     * Read from the fragment arguments in onCreate; falls back to an empty string when the
     * argument is absent.
     */
    lateinit var adapterType: String
    /**
     * Built in onCreate from adapterType and used in onCreateView to fetch the saved checked
     * states, so each adapter type keeps its own selection.
     */
    lateinit var selectedFilterPrefsKey: String
    /**
     * Runs parallel to filterOptions: position i maps to the id at i, which keys the adapter's
     * selection array. It is only assigned together with filterOptions, so onCreateView reads it
     * only after it has been set.
     */
    private lateinit var filterByOptionsMappedIds: IntArray
    /**
     * While this stays empty, onCreateView returns the layout without creating an adapter.
     */
    private var filterOptions: Array<String> = arrayOf()

    /**
     * Not injected here, yet onCreateView dereferences it, so it must be assigned before the view
     * is created.
     */
    lateinit var filterPresentable: ModelViewPresenter

    /**
     * Created only when filter options are present.
     */
    lateinit var filterOptionsAdapter: FilterOptionsAdapter
    lateinit var filterListView: ListView
    lateinit var relativeLayout: RelativeLayout

    private val TAG: String =  FilterViewFragment::class.java.simpleName

    companion object {
        private const val ADAPTER_TYPE = "adapter_type"
        /**
         * Passed to setSelectedPosition by select-all in place of a mapped id.
         */
        const val SELECT_ALL_POSITION = -1
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.selectAll -> {
                // The selection is changed first, then pushed to the presenter (selection before
                // filtered items), and only then redrawn.
                filterOptionsAdapter.setSelectedPosition(SELECT_ALL_POSITION)
                filterOptionsAdapter.selectAll()
                filterPresentable.applyFilterSelection(filterOptionsAdapter.selectedFilterSparseArray)
                filterPresentable.applyFilters(filterOptionsAdapter.filteredItems)
                filterOptionsAdapter.notifyDataSetChanged()
            }
            else -> { /* Do NOTHING */
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        adapterType = bundle?.getString(ADAPTER_TYPE) ?: ""
        // For example, adapter type "photos" yields the key "dvffb_photos_1".
        selectedFilterPrefsKey = String.format("dvffb_%s_1", adapterType)
        mLog.b(TAG, " adapter type: %s, shared Preference key name: filter key: %s", adapterType,
                selectedFilterPrefsKey)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's layout params are not resolved against container;
        // the lint warning for that is suppressed.
        val view = inflater.inflate(R.layout.filter_view, null)
        if (view == null) return null
        filterListView = view.findViewById(R.id.filter_listView)
        relativeLayout = view.findViewById(R.id.filterBy_layout)

        val filterSelectAll = view.findViewById<View>(R.id.selectAll) as FontButtonView
        filterSelectAll.setOnClickListener(this)
        val filterPresentable = filterPresentable
        // Runs before the empty-options check, so it also happens when the list stays empty.
        filterPresentable.showFilterResults(adapterType)
        val filterByOptions = filterOptions

        // Returning here leaves the filter layout at its XML visibility and attaches no click
        // listener to the list.
        if (filterByOptions.isEmpty()) {
            return view
        }
        filterOptionsAdapter = filterOptionsAdapterFactory.create(filterByOptions, filterByOptionsMappedIds)
        // Selecting all first gives the default, which setCheckedStates then overrides with the
        // saved states.
        filterOptionsAdapter.selectAll()
        filterListView.adapter = filterOptionsAdapter

        filterListView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        filterListView.onItemClickListener = this

        val checkedStates = filterPresentable.getFilterSelection(selectedFilterPrefsKey)
        filterOptionsAdapter.setCheckedStates(checkedStates)
        filterPresentable.applyFilterSelection(filterOptionsAdapter.selectedFilterSparseArray)
        filterPresentable.applyFilters(filterOptionsAdapter.filteredItems)
        relativeLayout.visibility = View.VISIBLE
        // Called last, after the adapter and checked states are in place.
        sortAndFilterUtils.fixListViewHeight(filterListView)
        return view
    }

    /**
     * Only stores the arrays; they take effect on the next onCreateView.
     */
    override fun showFilterOptions(filterOptions: Array<String>, filterOptionsMappedList: IntArray) {
        this.filterOptions = filterOptions
        this.filterByOptionsMappedIds = filterOptionsMappedList
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The selection array is keyed by mapped id, not by list position.
        val mappedId = filterOptionsAdapter.getMappedValue(position)
        filterOptionsAdapter.getFilterOptionValueFromPosition(position)
        filterOptionsAdapter.setSelectedPosition(mappedId)

        // Flips the entry for this mapped id, so a second click on the same row restores its
        // previous state.
        if (filterOptionsAdapter.selectedFilterSparseArray[mappedId]) filterOptionsAdapter.selectedFilterSparseArray.put(mappedId, false) else filterOptionsAdapter.selectedFilterSparseArray.put(mappedId, true)
        filterPresentable.applyFilterSelection(filterOptionsAdapter.selectedFilterSparseArray)
        filterPresentable.applyFilters(filterOptionsAdapter.filteredItems)

        // Redraw after the presenter has been updated so the checkboxes match the new selection.
        filterOptionsAdapter.notifyDataSetChanged()
    }
}
