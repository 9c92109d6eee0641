package com.bridato.syncdrive.android.model.device

import android.app.Activity
import android.content.Intent
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity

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
        val intent = Intent(activity, GridActivity::class.java)
        intent.putExtra("name", title)
        intent.putExtra("adapter_type", adapterType)
        intent.putExtra("fragment_item_type", fragmentItemType)
        activity.startActivity(intent)
    }
}
