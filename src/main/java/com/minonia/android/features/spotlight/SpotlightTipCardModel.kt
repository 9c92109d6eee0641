/*
 * Describes one carousel tip card built from an inbox campaign. fromInboxCampaign copies the
 * campaign fields and reads the action, priority and critical values from its attributes map,
 * using empty strings for missing text. The bitmap starts as null and is filled in later through
 * withBitmap, which returns a copy of the card.
 */
package com.minonia.android.features.spotlight

import android.graphics.Bitmap
import android.net.Uri
import com.localytics.androidx.InboxCampaign

data class SpotlightTipCardModel(
    val identifier: Long,
    val title: String,
    val summary: String,
    val thumbnailUrl: Uri?,
    val sortOrder: Long,
    val actionUrl: String,
    val actionText: String,
    val priority: Int,
    val isCritical: String,
    val thumbnailBitmap: Bitmap?
) {
    companion object {
        fun fromInboxCampaign(inboxCampaign: InboxCampaign): SpotlightTipCardModel {
            return SpotlightTipCardModel(
                identifier = inboxCampaign.campaignId,
                title = inboxCampaign.title ?: "",
                summary = inboxCampaign.summary ?: "",
                thumbnailUrl = inboxCampaign.thumbnailUri,
                sortOrder = inboxCampaign.sortOrder,
                actionUrl = inboxCampaign.attributes["action_url"] ?: "",
                actionText = inboxCampaign.attributes["action_text"] ?: "",
                priority = inboxCampaign.attributes["priority"]?.toIntOrNull() ?: Int.MAX_VALUE,
                isCritical = inboxCampaign.attributes["is_critical"] ?: "",
                thumbnailBitmap = null
            )
        }
    }

    fun withBitmap(bitmap: Bitmap?): SpotlightTipCardModel {
        return copy(thumbnailBitmap = bitmap)
    }
}
