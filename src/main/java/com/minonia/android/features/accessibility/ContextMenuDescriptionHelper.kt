/*
 * Gives context-menu items a screen-reader description taken from a string resource chosen by item
 * id. A null item, an unknown id or a missing resource leaves the item unchanged.
 */
package com.minonia.android.features.accessibility

import android.content.res.Resources
import android.view.MenuItem
import com.att.personalcloud.R
import com.minonia.android.util.Logger2

class ContextMenuDescriptionHelper(private val resources: Resources, private val logger: Logger2) {

    fun applyContentDescription(item: MenuItem?) {
        item?.let { menuItem ->
            val contentDescription = getContentDescription(menuItem.itemId)
            // Empty text means there was no mapping or no resource, so the item keeps its current
            // description.
            if (contentDescription.isNotEmpty()) {
                item.contentDescription = contentDescription
            }
        }
    }

    private fun getContentDescription(id: Int): CharSequence {
        val resourceId = when (id) {
            R.id.context_download -> R.string.context_menu_download
            R.id.context_share -> R.string.context_menu_share
            R.id.context_make_private -> R.string.move_to_private
            R.id.context_favorite -> R.string.favorite
            R.id.context_delete -> R.string.context_menu_delete
            R.id.context_add_to -> R.string.context_add_to_album
            R.id.context_edit_photo -> R.string.edit_photo
            R.id.context_collage -> R.string.create_collage
            R.id.print_shop -> R.string.print_shop
            else -> {
                // Unknown ids return early and skip the resource lookup.
                logger.d("d", "Menu Item Id : %d not found", id)
                return ""
            }
        }

        var contentDescription: CharSequence = ""
        try {
            // A missing resource is logged and leaves the empty default, so no exception reaches
            // the caller.
            contentDescription = resources.getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            logger.a("d", "get content description error: %s", e)
        }
        return contentDescription
    }
}
