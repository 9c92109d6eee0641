/*
 * Holder for an arrow row in a person list: it keeps the arrow image and lets the caller put a
 * click listener on the whole row.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R

public class PersonArrowHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! throws while the holder is being built if the layout has no such view.
     */
    val arrowImageView: ImageView = itemView.findViewById(R.id.search_ui_person_list_item_arrow_image_view)!!

    /**
     * A null listener replaces any earlier one, so the row has no click handler.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
       itemView.setOnClickListener(listener)
    }

}
