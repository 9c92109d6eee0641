/*
 * Reuses the inherited gallery intent and tags it with an albums screen qualifier.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

class AlbumsFragment : PhotosAndVideosFragment() {

    private val intentProvider2 by lazy {
        super.getIntent().apply { putExtra("screen_qualifier", "albums") }
    }

    override fun getIntent() = intentProvider2

}
