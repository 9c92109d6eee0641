/*
 * Reuses the inherited gallery intent and tags it with a photos screen qualifier.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

class PhotosFragment : PhotosAndVideosFragment() {

    private val intentProvider3 by lazy {
        super.getIntent().apply { putExtra("screen_qualifier", "photos") }
    }

    override fun getIntent() = intentProvider3

}
