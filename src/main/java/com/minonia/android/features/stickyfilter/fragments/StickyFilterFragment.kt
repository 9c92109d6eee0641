/*
 * Shows the selected filters as a horizontal strip and reports taps on them to the parent
 * fragment. The selected list arrives through fragment arguments in onCreate, and the adapter is
 * built over it in onCreateView. A tap travels from view holder to onFilterItemClicked to the
 * parent's onFilterCleared, carrying the position and raw item name. The parent must implement
 * RefreshOnFilterChangeListener, because onAttach casts it and throws otherwise; onDetach drops
 * that reference.
 */
package com.minonia.android.features.stickyfilter.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.features.stickyfilter.adapters.StickyFilterAdapter
import com.minonia.android.features.stickyfilter.listeners.RefreshOnFilterChangeListener
import com.minonia.mockable.android.os.SdkVersion
import java.util.ArrayList
import javax.inject.Inject

class StickyFilterFragment : BaseInjectableFragment() {
    
    private var refreshListener: RefreshOnFilterChangeListener? = null
    private val TAG = StickyFilterFragment::class.java.simpleName
    private var recyclerView: RecyclerView? = null
    private var filteredItems : ArrayList<FilterDataModel> = arrayListOf<FilterDataModel>()
    
    @Inject
    lateinit var sortAndFilterUtils: SortAndFilterHelper
    
    lateinit var stickyFilterAdapter: StickyFilterAdapter

    @Inject
    lateinit var build: SdkVersion
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        refreshListener = parentFragment as RefreshOnFilterChangeListener
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed getParcelableArrayList overload, and older versions use
        // the deprecated untyped one. Missing arguments or a missing key both give an empty list,
        // so the strip shows no items.
        filteredItems = if (SdkVersion.isAtLeastTiramisu()){
            arguments?.getParcelableArrayList("selected_gallery_all_filter_options", FilterDataModel::class.java) ?: arrayListOf<FilterDataModel>()
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList("selected_gallery_all_filter_options") ?:
            arrayListOf<FilterDataModel>()
        }

        mLog.v(TAG," filtered Item list: $filteredItems")
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent view, which is why the InflateParams lint check is suppressed
        // above.
        val rootView = inflater.inflate(R.layout.sticky_filter_view, null)
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.sticky_filter_view)
            recyclerView?.layoutManager = LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false)
            this.stickyFilterAdapter = StickyFilterAdapter(filteredItems, this, sortAndFilterUtils)
            recyclerView?.adapter = stickyFilterAdapter
            stickyFilterAdapter.notifyDataSetChanged()
        }
        return rootView
    }
    
    /**
     * The position comes from the tapped view holder, and the name is read from the same adapter
     * list, so both refer to one item as passed in the arguments. After onDetach the listener is
     * null and a tap does nothing.
     */
    fun onFilterItemClicked(position: Int) {
        refreshListener?.onFilterCleared(position, stickyFilterAdapter.getItemName(position))
    }

    override fun onDestroyView() {
        // Clearing the adapter and layout manager lets them be released together with the
        // destroyed view.
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        recyclerView = null
        super.onDestroy()
    }
    
    override fun onDetach() {
        super.onDetach()
        refreshListener = null
    }
    
}
