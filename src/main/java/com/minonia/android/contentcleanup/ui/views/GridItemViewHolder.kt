package com.minonia.android.contentcleanup.ui.views

import android.view.View
import android.widget.ImageView
import com.att.personalcloud.R

class GridItemViewHolder(view: View) : ContentCleanUpItemViewHolder(view) {

    private val image: ImageView = itemView.findViewById(R.id.content_cleanup_grid_image_view)!!
    private val selectionOverlay: View = itemView.findViewById(R.id.content_cleanup_grid_selection_overlay)!!

    /**
     * Returns the image view of the given holder.
     */
    fun getImage() = image

    /**
     * Shows the selection overlay of the given holder if [isVisible] is true, hides it otherwise.
     */
    fun setSelectionVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        selectionOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
