/*
 * Holds one sticky filter row. The click listener sits on the whole container rather than only the
 * title, and a tap forwards the holder's absolute adapter position to the fragment, which maps it
 * back to a filter item.
 */
package com.minonia.android.features.stickyfilter.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment

class StickyFilterViewHolder (view: View, private val clearSelectedFilterListener: StickyFilterFragment) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    
    val titleView: TextView = itemView.findViewById(R.id.filer_title)
    
    init {
        val stickyFilterContainer = itemView.findViewById<LinearLayout>(R.id.sticky_filter_container)
        stickyFilterContainer.setOnClickListener(this)
    }
    
    override fun onClick(view: View) {
        clearSelectedFilterListener.onFilterItemClicked(absoluteAdapterPosition)
    }
}
