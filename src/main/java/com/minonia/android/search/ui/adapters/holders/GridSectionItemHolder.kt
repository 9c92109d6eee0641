/*
 * Base holder for grid items: it finds the image and title views once and reports the item as
 * selectable only while its title is visible.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.TextView

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView

public open class GridSectionItemHolder(view: View) : ClickableViewHolder(view) {

    val imageView: DecoratedRecyclingImageView = view.findViewById(R.id.search_ui_grid_section_item_image_view)
    val titleView: TextView = view.findViewById(R.id.search_ui_grid_section_centered_title)

    /**
     * Marked final, so subclasses such as the file item holder keep this rule and cannot replace
     * it.
     */
    final override fun isSelectable(): Boolean {
        return titleView.visibility == View.VISIBLE
    }

}
