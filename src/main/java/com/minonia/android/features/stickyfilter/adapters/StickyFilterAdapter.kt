/*
 * Binds a fixed list of filter models into rows. Each row shows the item's name passed through the
 * sort-and-filter helper's localization, and a null name becomes an empty key. Every view holder
 * gets the owning fragment, so a tap reports its adapter position back. The fragment then calls
 * getItemName with that same position to read the raw, unlocalized name.
 */
package com.minonia.android.features.stickyfilter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.features.filter.model.FilterDataModel
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment

class StickyFilterAdapter(private val filterItemList: List<FilterDataModel>,
                          private val clearSelectedFilterListener: StickyFilterFragment,
                          private val sortAndFilterUtils: SortAndFilterHelper) :
    RecyclerView.Adapter<StickyFilterViewHolder>() {
    
    override fun getItemCount() = filterItemList.size

    override fun onBindViewHolder(holder: StickyFilterViewHolder, position: Int) {
        val item = filterItemList[position]
        holder.titleView.text = sortAndFilterUtils.getLocalizedString(item.name ?: "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickyFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sticky_filter_item, parent, false)
        return StickyFilterViewHolder(view, clearSelectedFilterListener)

    }
    
    fun getItemName(position: Int): String = this.filterItemList[position].name ?: ""
}
