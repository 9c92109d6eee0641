/*
 * Caches the image and title views of a centered grid item and ties whether it can be selected to
 * whether its title is visible.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.TextView

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView

public class GridSectionCenteredItemHolder(view: View) : ClickableViewHolder(view) {

    val imageView: DecoratedRecyclingImageView = view.findViewById(R.id.search_ui_grid_section_item_image_view)
    val titleView: TextView = view.findViewById(R.id.search_ui_grid_section_centered_title)

    override fun isSelectable(): Boolean {
        // Only VISIBLE counts; a title set to INVISIBLE or GONE makes the item unselectable.
        return titleView.visibility == View.VISIBLE
    }
}
