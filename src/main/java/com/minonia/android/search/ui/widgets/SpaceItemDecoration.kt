package com.minonia.android.search.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * Basic [RecyclerView.ItemDecoration] to control spacing between items.
 * @property[activity] Current activity.
 * @property[spacingResId] Size spacing resources id to control in between items.
 */
class SpaceItemDecoration(activity: FragmentActivity, spacingResId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Spacing size in pixels.
     */
    private val spacing = activity.resources.getDimensionPixelSize(spacingResId)

    /**
     * Every side of every item gets the same inset, so two neighbouring items end up twice the
     * spacing apart while the list edges get it once. For example, 8px spacing gives 16px between
     * items and 8px at the borders.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
