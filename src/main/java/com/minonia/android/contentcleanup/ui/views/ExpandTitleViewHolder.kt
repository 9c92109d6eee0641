package com.minonia.android.contentcleanup.ui.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R

class ExpandTitleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder so rebinding skips the view search.
     */
    private val title: TextView = itemView.findViewById(R.id.content_cleanup_grid_expand_title)!!

    /**
     * Returns the view of the given holder.
     */
    fun getView() = view

    /**
     * Returns the title view of the given holder.
     */
    fun getTitle() = title
}
