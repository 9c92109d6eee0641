package com.minonia.android.cloudshare

/**
 * Who may open a share, sent by name in the share request.
 */
@Suppress("EnumEntryName")
enum class ShareVisibility {
    public_,
}
