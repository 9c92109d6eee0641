/*
 * Holds one text row of the search list; bind copies the item's text into the cached text view
 * each time the holder is reused.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.minonia.android.search.ui.adapters.models.SearchItem

public class SearchItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val textView: TextView = view.findViewById(R.id.search_ui_search_list_item_text_view)!!

    fun bind(data: SearchItem) {
        textView.text = data.text
    }

    companion object {
        /**
         * Kept in the companion so callers can read the view type without an instance.
         */
        public const val viewType: Int = 0
    }
}
