package com.minonia.android.share.api

/**
 * The share information fetched for a set of items, keyed by each item's content token.
 */
interface ShareableItems {
    fun itemsByContentToken(): Map<String, ShareableItem>
}
