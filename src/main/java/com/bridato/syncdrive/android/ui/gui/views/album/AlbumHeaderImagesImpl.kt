/*
 * Wraps one album header view and switches it between one large image and a grid of four images.
 * Each show method hides the other layout and returns the views to fill. Both layout views are
 * looked up at construction, so a missing id makes construction fail.
 */
package com.bridato.syncdrive.android.ui.gui.views.album

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.att.personalcloud.R

/**
 * Gives access to the single image and to the grid of images of an album header.
 */
class AlbumHeaderImagesImpl(private val rootView: View) {

    /**
     * Shows one image.
     */
    fun showSingleImage(): ImageView = singleImageView.apply {
        // INVISIBLE rather than GONE keeps the hidden layout's space, so the header size does not
        // change.
        multipleImagesContainer.visibility = View.INVISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Shows multiple images grid.
     */
    fun showMultipleImages(): List<ImageView> = multipleImagesList.apply {
        singleImageView.visibility = View.INVISIBLE
        multipleImagesContainer.visibility = View.VISIBLE
    }

    /**
     * These initializers run at construction, before any show method can be called, even though
     * they are declared after those methods.
     */
    private val singleImageView: ImageView =
        rootView.findViewById<ImageView>(R.id.albums_header_item_single_image)!!

    private val multipleImagesContainer: ViewGroup =
        rootView.findViewById<ViewGroup>(R.id.albums_header_item_multiple_images_container)!!

    /**
     * The four grid images are found on first use, in the order image_1 to image_4.
     */
    private val multipleImagesList: List<ImageView> by lazy {
        listOf(
            multipleImagesContainer.findViewById<ImageView>(R.id.albums_header_item_multiple_image_1)!!,
            multipleImagesContainer.findViewById<ImageView>(R.id.albums_header_item_multiple_image_2)!!,
            multipleImagesContainer.findViewById<ImageView>(R.id.albums_header_item_multiple_image_3)!!,
            multipleImagesContainer.findViewById<ImageView>(R.id.albums_header_item_multiple_image_4)!!)
    }
}
