/*
 * Grid item holder that adds a file icon view, found once in the item layout when the holder is
 * built.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.ImageView

import com.att.personalcloud.R

public class GridFileItemHolder(view: View) : GridSectionItemHolder(view) {
    val fileIconView: ImageView = view.findViewById(R.id.search_ui_grid_section_item_file_icon)
}
