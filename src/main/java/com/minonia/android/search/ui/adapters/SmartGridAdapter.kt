/*
 * Shows at most one screen-wide row of items, and when more are given, it keeps the last slot for
 * an extra arrow row of view type 7. addItems works out how many item cells fit from the display
 * width, the margins and the item size. It then adds only as many items as fit and records the
 * leftover pixels. The flag hasOverflowItem adds that extra row to the count, and each bind passes
 * a share of the leftover width to gridItemView.
 */
package com.minonia.android.search.ui.adapters

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.ui.adapters.holders.PersonArrowHolder
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.util.Logger2

internal class SmartGridAdapter<T : SearchBaseItem>(
    logger: Logger2,
    gridItemView: BaseSearchAdapter<T>,
    model: SearchModel<T>
) : SearchResultsAdapter<T>(logger, gridItemView, model) {

    /**
     * Once set, this flag stays true until addItems runs on an empty adapter.
     */
    private var hasOverflowItem = false
    private var remainingSpace = 0

    override fun getItemCount(): Int {
        return if (hasOverflowItem) {
            super.getItemCount() + 1
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasOverflowItem && itemCount - 1 == position) {
            logger.debug(TAG, "getItemViewType  position = $position")
            7
        } else {
            super.getItemViewType(position)
        }
    }

    override fun addItems(items: List<T>) {
        var count = items.size
        val context = gridItemView.inflater.context
        val width = context.resources.displayMetrics.widthPixels -
                context.resources.getDimensionPixelSize(R.dimen.search_ui_recycler_view_margin) * 2
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.search_ui_person_item_size)
        val itemSize = iconSize + context.resources.getDimensionPixelSize(R.dimen.search_ui_grid_result_item_offset) * 2
        // Integer division and remainder split the width. For example, a width of 1000 and an item
        // size of 120 give 8 cells and 40 leftover pixels. With 5 items shown and 6 new ones, 8 <
        // 11, so 2 are added and the arrow follows.
        val numberOfFacesFitInScreen = width / itemSize
        logger.debug(TAG, "numberOfFacesFitInScreen, count = $numberOfFacesFitInScreen")
        remainingSpace = width % itemSize
        val existing = super.getItemCount()
        // The overflow state is reset only when nothing is shown, so later calls keep appending
        // behind an existing arrow.
        if (existing == 0) {
            hasOverflowItem = false
        }
        if (hasOverflowItem || numberOfFacesFitInScreen < existing + count) {
            hasOverflowItem = true
            // One slot is kept for the arrow, so only fit - 1 items are shown in total. If just one
            // fits, none are.
            count = (numberOfFacesFitInScreen - 1 - existing).coerceAtLeast(0)
        }
        for (i in 0 until count) {
            addItem(items[i])
        }
    }
    override fun hideLoading() {
        // We don't use spinners with smart grids at all.
    }

    /**
     * Nothing is cleared first, so the items are appended under the same width limit.
     */
    override fun setItems(items: List<T>) {
        addItems(items)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        logger.debug(TAG, "onBindViewHolder smart grid adapter, position = $position")
        if (getItemViewType(position) == 7) {
            if (viewHolder is PersonArrowHolder) {
                viewHolder.setOnClickListener(com.att.astb.lib.ui.ClickDispatcherA(this, 4))
            }
        } else {
            super.onBindViewHolder(viewHolder, position)
        }
        if (hasOverflowItem && remainingSpace != 0) {
            // Integer division spreads the leftover width over every row, including the arrow row.
            // For example, 40 pixels over 8 rows gives 5 each, and any remainder is dropped.
            val perItemSpace = remainingSpace / itemCount
            logger.debug(TAG, "updateItemViewIfRequired  remainingSpace $remainingSpace perItemSpace $perItemSpace")
            gridItemView.onBindViewHolder(viewHolder, perItemSpace)
        }
    }

    companion object {
        private const val TAG = "SmartGridAdapter"
    }
}
