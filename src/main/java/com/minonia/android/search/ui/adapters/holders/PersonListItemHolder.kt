/*
 * Clickable holder for a person list row that caches the row's image view once, when the holder is
 * built.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.ImageView

import com.att.personalcloud.R

public class PersonListItemHolder(view: View) : ClickableViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.search_ui_person_list_item_image_view)
}
