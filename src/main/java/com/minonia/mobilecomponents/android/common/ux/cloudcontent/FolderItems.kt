package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent

/**
 * The folder items a cloud content view lists, in display order. An entry may carry a pending
 * update, which the view clears and hands back to its state when it starts.
 */
class FolderItems(entries: List<Entry> = emptyList()) {

    private val entries: List<Entry> = ArrayList(entries)

    class Entry(val item: FolderItemClickEvent, pendingUpdate: Boolean = false) {

        private var pendingUpdate: Boolean = pendingUpdate

        fun hasPendingUpdate(): Boolean = pendingUpdate

        fun clearPendingUpdate() {
            pendingUpdate = false
        }
    }

    fun getItems(): List<Entry> = entries

    fun getEntries(): List<Entry> = entries
}
