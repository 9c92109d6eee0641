package com.bridato.syncdrive.android.model.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity

/**
 * Builds the intent that opens an album grid, for callers that start it themselves (deep links).
 */
object AlbumIntentHelper {

    /**
     * The intent of the grid of the given list type (e.g. "GALLERY_FAVORITES") under the title,
     * paired with the extras it carries.
     */
    @JvmStatic
    fun createAlbumIntent(context: Context, title: String, adapterType: String, fragmentItemType: Byte): Pair<Intent, Bundle> {
        val extras = Bundle()
        extras.putString("name", title)
        extras.putString("adapter_type", adapterType)
        extras.putByte("fragment_item_type", fragmentItemType)
        val intent = Intent(context, GridActivity::class.java)
        intent.putExtras(extras)
        return Pair(intent, extras)
    }
}
