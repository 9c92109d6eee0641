package com.minonia.cloud.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The share link of one cloud item, sent back to the print partner.
 */
@Parcelize
data class ShareRequest(
    val cloudItem: CloudItemRequest,
    val title: String?,
    val description: String?,
    val expirationDate: String?,
    val shareUrl: String?,
    val shareId: String?,
    val ownerName: String?,
    val ownerId: String?,
    val password: String?,
    val identifier: String?
) : Parcelable
