/*
 * Tracks which items are visible in the list or mosaic RecyclerView and reports that range to the
 * fragment. On each onScrolled callback it reads the first and last positions from the current
 * layout manager and passes them to saveScrollPosition. If the fragment or layout manager is null,
 * nothing happens.
 */
package com.minonia.android.features.recyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager

/**
 * This class is used to keep track of the currently visible items in a mosaic view or list view
 */
class DataViewScrollListener(
    private val dataViewFragment: DataViewFragment?
): RecyclerView.OnScrollListener() {
    /**
     * These values persist between callbacks, so a layout manager of any other type re-sends the
     * last range, or 0 and 0 at first.
     */
    private var firstVisibleItem = 0
    private var lastVisibleItem = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    /**
     * RecyclerView also calls this with dx and dy of 0 after a layout changes the visible range.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        dataViewFragment?.let { nullSafeDataViewFragment ->
            recyclerView.layoutManager?.let { nullSafeLayoutManager ->
                when (nullSafeLayoutManager) {
                    is LinearLayoutManager -> {
                        // Partly shown rows are excluded, and the result is
                        // RecyclerView.NO_POSITION (-1) when no item is fully visible.
                        firstVisibleItem = nullSafeLayoutManager.findFirstCompletelyVisibleItemPosition()
                        lastVisibleItem = nullSafeLayoutManager.findLastCompletelyVisibleItemPosition()
                    }
                    is MosaicLayoutManager -> {
                        firstVisibleItem = nullSafeLayoutManager.findFirstVisibleItemPosition()
                        lastVisibleItem = nullSafeLayoutManager.findLastVisibleItemPosition()
                    }
                }
                // This is reported on every callback, even when the range is unchanged.
                nullSafeDataViewFragment.saveScrollPosition(firstVisibleItem, lastVisibleItem)
            }
        }
    }
}
