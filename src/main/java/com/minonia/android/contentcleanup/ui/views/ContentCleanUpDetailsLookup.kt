/*
 * Maps a touch event to the selection details used by the RecyclerView selection library, so that
 * only grid items and section headers can be selected.
 */
package com.minonia.android.contentcleanup.ui.views

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class ContentCleanUpDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? {
        // A touch that lands on no child yields null, meaning there is no item under the event.
        val view = recyclerView.findChildViewUnder(event.x, event.y) ?: return null

        // Any other holder type gets null and so never takes part in selection.
        return when (val viewHolder = recyclerView.getChildViewHolder(view)) {
            is GridItemViewHolder -> ContentCleanUpItemKeyProvider(viewHolder)
            is SectionViewHolder -> ContentCleanUpItemKeyProvider(viewHolder)
            else -> null
        }
    }
}
