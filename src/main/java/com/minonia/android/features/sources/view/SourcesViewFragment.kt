/*
 * Shows a multi-select list of source names and keeps a presenter informed of which ones are
 * selected. The injected presenter is asked to load the options, and showSources takes a list of
 * names and rebuilds the adapter. setupAdapter then restores a saved selection, read under a key
 * derived from the adapter_type argument. A row click toggles one entry and the select-all button
 * selects every entry; each change is pushed to the presenter as the adapter's selectedSources,
 * and the list is then redrawn.
 */
package com.minonia.android.features.sources.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.features.sources.adapters.SourcesAdapter
import com.minonia.android.features.sources.presenter.SourcesPresentable
import com.minonia.android.features.sources.presenter.SourcesPresenter
import javax.inject.Inject

class SourcesViewFragment : BaseInjectableFragment(), AdapterView.OnItemClickListener, View.OnClickListener, SourcesView {

    private val logTag: String = SourcesViewFragment::class.java.simpleName

    @Inject
    lateinit var sortAndFilterUtils: SortAndFilterHelper

    @Inject
    lateinit var sourcesOptionAdapterFactory: SourcesAdapter.SourcesAdapterFactory

    lateinit var adapterType: String

    lateinit var selectedSourcesPrefsKey: String

    @Inject
    lateinit var sourcesPresentable: SourcesPresenter

    lateinit var sourcesOptionsAdapter: SourcesAdapter

    lateinit var filterListView: ListView

    lateinit var relativeLayout: RelativeLayout

    /**
     * Names shown in the list. It stays empty until showSources receives a non-null list, and
     * setupAdapter does nothing while it is empty.
     */
    private var sources: List<String> = emptyList()

    val presenter: SourcesPresentable
        get() = sourcesPresentable

    /**
     * A null list is ignored and keeps the current sources. A non-null list replaces them and
     * rebuilds the adapter, which needs onCreateView to have set the list and layout views first.
     */
    override fun showSources(sources: List<String>?) {
        if (sources != null) {
            this.sources = sources
            this.setupAdapter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterType = arguments?.getString("adapter_type") ?: ""
        // The adapter type is embedded in the preferences key, so each type keeps its own saved
        // selection; for a type photo the key is dvfvsb_photo_1.
        selectedSourcesPrefsKey = String.format("dvfvsb_%s_1", adapterType)
        mLog.d(logTag, " adapter type: %s, shared Preference key name: filter key: %s", adapterType, selectedSourcesPrefsKey)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sources_view, null)
        view?.also {

            filterListView = it.findViewById(R.id.sources_listView)
            relativeLayout = it.findViewById(R.id.sources_layout)
            val selectAllButton = it.findViewById<FontButtonView>(R.id.selectAll)
            selectAllButton.setOnClickListener(this)

            // Builds the list at once if sources were already delivered. Otherwise it returns
            // without doing anything, and the list is filled when showSources runs.
            setupAdapter()

            (presenter as SourcesPresenter).loadSourcesOptions(mLog)

            return it
        }
        return null
    }

    private fun setupAdapter() {
        if (sources.isNotEmpty()) {
            // Each source's own index, followed by one extra slot left at 0
            val deselectedIds = IntArray(sources.size + 1)
            sources.forEachIndexed { index, _ ->
                deselectedIds[index] = index
            }
            sourcesOptionsAdapter = sourcesOptionAdapterFactory.createAdapter(sources, deselectedIds)
            sourcesOptionsAdapter.selectAllSources()

            filterListView.adapter = sourcesOptionsAdapter
            filterListView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            filterListView.onItemClickListener = this
            // Read before the loop below, which overwrites the select-all state one index at a
            // time.
            val sourcesSelectedByUser = (this.presenter as SourcesPresenter).getSavedSelectedSources(selectedSourcesPrefsKey)
            (this.presenter as SourcesPresenter).setSelectedSources(sourcesOptionsAdapter.selectedSources)
            relativeLayout.visibility = View.VISIBLE
            sortAndFilterUtils.fixListViewHeight(filterListView)
            // With no saved selection every source is selected. Otherwise a source is selected
            // only if its name was saved: sources [A, B, C] with saved {B} give 0→false, 1→true,
            // 2→false.
            sources.forEachIndexed { index, _ ->
                if (sourcesSelectedByUser.isNullOrEmpty()) {
                    sourcesOptionsAdapter.selectedSources.put(index, true)
                } else {
                    sourcesOptionsAdapter.selectedSources.put(index, sourcesSelectedByUser.contains(sources[index]))
                }
            }
            (this.presenter as SourcesPresenter).setSelectedSources(sourcesOptionsAdapter.selectedSources)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The adapter translates the clicked row position, and the toggle below applies to that
        // mapped index, not to the raw row.
        val mappedPosition = sourcesOptionsAdapter.mapPosition(position)
        sourcesOptionsAdapter.logSourceAtPosition(position)
        sourcesOptionsAdapter.setCheckedPosition(mappedPosition)
        if (sourcesOptionsAdapter.selectedSources[mappedPosition]) {
            sourcesOptionsAdapter.selectedSources.put(mappedPosition, false)
        } else {
            sourcesOptionsAdapter.selectedSources.put(mappedPosition, true)
        }
        (this.presenter as SourcesPresenter).setSelectedSources(sourcesOptionsAdapter.selectedSources)
        sourcesOptionsAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        with(view) {
            when (this?.id) {
                R.id.selectAll -> {
                    // The button can be pressed before any sources arrive, while the lateinit
                    // adapter does not exist yet; the click is then ignored.
                    if (this@SourcesViewFragment::sourcesOptionsAdapter.isInitialized) {
                        sourcesOptionsAdapter.setCheckedPosition(-1)
                        sourcesOptionsAdapter.selectAllSources()
                        (this@SourcesViewFragment.presenter as SourcesPresenter).setSelectedSources(sourcesOptionsAdapter.selectedSources)
                        sourcesOptionsAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
