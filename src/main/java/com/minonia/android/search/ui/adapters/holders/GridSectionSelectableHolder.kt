/*
 * Grid item holder that caches the image and title views and takes a selectable flag when it is
 * built.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.TextView

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView

public class GridSectionSelectableHolder(view: View, val selectable: Boolean) : ClickableViewHolder(view) {

    val imageView: DecoratedRecyclingImageView = view.findViewById(R.id.search_ui_grid_section_item_image_view)
    val titleView: TextView = view.findViewById(R.id.search_ui_grid_section_centered_title)

    /**
     * Returns true only while the title view is VISIBLE; INVISIBLE and GONE both give false.
     */
    override fun isSelectable(): Boolean {
        return titleView.visibility == View.VISIBLE
    }
}
