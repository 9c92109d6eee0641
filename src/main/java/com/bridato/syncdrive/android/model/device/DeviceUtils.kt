package com.bridato.syncdrive.android.model.device

import android.app.Activity

/**
 * Screens the home screen and the photos capability open directly.
 */
object DeviceUtils {

    /**
     * Opens the grid of the given list type (e.g. "GALLERY_FAVORITES") under the title, with the
     * fragment item type GridActivity hands to its fragment.
     */
    @JvmStatic
    fun openGallery(activity: Activity, title: String, adapterType: String, fragmentItemType: Byte) {
        activity.startActivity(AlbumIntentHelper.createAlbumIntent(activity, title, adapterType, fragmentItemType).first)
    }
}
