package com.minonia.android.share.api

/**
 * The share link and share id of one item.
 */
interface ShareableItem {
    fun shareUrl(): String?

    fun shareId(): String?
}
