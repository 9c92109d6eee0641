/*
 * Shows a list of search rows, taking each row's view type straight from the item's itemType.
 * onCreateViewHolder inflates the label layout for type 0 and one shared item layout for types 1
 * and 2. onBindViewHolder then picks the binding from the holder class and the item class
 * together. Clicks go out through the SearchQueryListener: a HeaderItem reports its position and
 * text as a selection, while a ResultItem only replaces the query text.
 */
package com.minonia.android.search.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.minonia.android.search.ui.adapters.holders.LabelViewHolder
import com.minonia.android.search.ui.adapters.holders.SearchItemHolder
import com.minonia.android.search.ui.adapters.models.SearchItem
import com.minonia.android.search.ui.adapters.models.SearchItem.HeaderItem
import com.minonia.android.search.ui.adapters.models.SearchItem.LabelItem
import com.minonia.android.search.ui.adapters.models.SearchItem.ResultItem
import com.minonia.android.search.ui.listener.SearchQueryListener
import com.minonia.android.util.Logger2

import java.util.ArrayList

/**
 * The list is read by index on every call, and nothing here calls a notify method, so whoever
 * changes it must notify the adapter.
 */
class SearchQueryListAdapter(activity: FragmentActivity,
                             private val items: ArrayList<SearchItem>,
                             private val onSearchQueryItemSelectedListener: SearchQueryListener,
                             private val logger: Logger2): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)

    fun onItemClick(position: Int, item: HeaderItem) {
        onSearchQueryItemSelectedListener.onItemSelected(position, item.text)
    }

    fun onLabelClick(item: ResultItem) {
        onSearchQueryItemSelectedListener.onQueryChanged(item.text)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // itemType must be 0, 1 or 2, because onCreateViewHolder throws IllegalArgumentException
        // for any other value.
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SearchItemHolder) {
            if (item is HeaderItem) {
                holder.bind(item)
                // The lambda keeps the position from bind time, so if rows move without a rebind,
                // the selection reports a stale position.
                holder.itemView.setOnClickListener { onItemClick(position, item) }
            } else if (item is ResultItem) {
                holder.bind(item)
                holder.itemView.setOnClickListener { onLabelClick(item) }
            } else {
                // Any other item in a SearchItemHolder, such as a LabelItem, is only logged and
                // gets no click listener.
                logger.debug("javaClass", "Unsupported ViewHolder")
            }
        } else if (holder is LabelViewHolder) {
            // This cast throws ClassCastException if an item that is not a LabelItem reports type
            // 0.
            holder.bind(item as LabelItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0 is a label row, 1 and 2 are query item rows
        return when (viewType) {
            0 -> {
                val view: View = layoutInflater.inflate(R.layout.search_query_list_label, parent, false)
                LabelViewHolder(view)
            }
            1 -> {
                val view: View = layoutInflater.inflate(R.layout.search_query_list_item, parent, false)
                SearchItemHolder(view)
            }
            // The layout and holder are the same as type 1, but a separate view type keeps these
            // rows in their own recycling pool.
            2 -> {
                val view: View = layoutInflater.inflate(R.layout.search_query_list_item, parent, false)
                SearchItemHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
