/*
 * Holds the views of one trash list row, looked up once when the holder is built. Each lookup is
 * asserted non-null, so a row layout missing any of these ids throws a NullPointerException when
 * the holder is created instead of later during binding.
 */
package com.minonia.android.trash.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R

class TrashItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val videoOverlay: ImageView = view.findViewById(R.id.trash_video_overlay)!!
    val itemImage: ImageView = view.findViewById(R.id.trash_item_image)!!
    val nameText: TextView = view.findViewById(R.id.trash_item_name)!!
    val sizeText: TextView = view.findViewById(R.id.trash_item_size)!!
    val dateText: TextView = view.findViewById(R.id.trash_item_date)!!
    val selectionView: View = view.findViewById(R.id.trash_item_selection)!!
    val documentIcon: ImageView = view.findViewById(R.id.trash_item_document_icon)!!
    val documentLayout: LinearLayout = view.findViewById(R.id.trash_item_document_layout)!!
}
