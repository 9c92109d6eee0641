package com.minonia.android.cloudshare

/**
 * Kind of a shared resource, sent by name in the share request.
 */
@Suppress("EnumEntryName")
enum class ShareItemType {
    file,
    folder,
    playlist,
    collection,
}
