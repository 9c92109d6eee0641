/*
 * Holder for a grid section header that finds its header image and icon views once; the !! on each
 * throws while the holder is being built if either view is missing.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R

public class SectionHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val headerImageView: ImageView = view.findViewById(R.id.search_ui_grid_section_header_image_view)!!
    val headerIconView: ImageView = view.findViewById(R.id.search_ui_grid_section_header_icon_view)!!
}
