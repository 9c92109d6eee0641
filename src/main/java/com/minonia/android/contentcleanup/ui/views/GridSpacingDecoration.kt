/*
 * Spaces grid items evenly in a RecyclerView backed by a ConcatAdapter and gives section headers
 * no offset. Each item's global position is mapped to its child adapter, which yields its view
 * type and its index inside that adapter.
 */
package com.minonia.android.contentcleanup.ui.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R

class GridSpacingDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val offset = context.resources.getDimensionPixelSize(R.dimen.content_cleanup_grid_result_item_offset)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Without a ConcatAdapter, no offsets are set at all.
        val concatAdapter = parent.adapter as? ConcatAdapter ?: return
        var offsetFromStart = 0
        var offsetFromEnd = 0
        // Sums the child adapters' item counts until one covers the position. For example, counts
        // 5 and 9 with position 7 give offsetFromStart 5 and a local position of 2. If no adapter
        // covers the position, type 0 is used.
        val itemViewType = concatAdapter.adapters.run {
            for (i in this) {
                offsetFromEnd += i.itemCount
                if (position < offsetFromEnd) {
                    return@run i.getItemViewType(position - offsetFromStart)
                }
                offsetFromStart = offsetFromEnd
            }
            0
        }

        if (itemViewType == ContentCleanUpSourceView.ItemViewType.SECTION.ordinal) {
            outRect.set(0, 0, 0, 0)
        } else {
            // Index inside the owning adapter, not counting its leading item
            val realItemIndex = position - offsetFromStart - 1

            // With spanCount 3, indices 0 to 2 form the first row and get no top offset, while
            // later rows get the offset on all four sides.
            val isFirstRow = realItemIndex / spanCount == 0

            when {
                isFirstRow -> outRect.set(offset, 0, offset, offset)
                else -> outRect.set(offset, offset, offset, offset)
            }
        }
    }
}
