package com.minonia.mobilecomponents.android.dvtransfer.util

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Checks that the local file behind a queued item still exists before it is uploaded.
 */
interface ChecksumHelper {
    fun checkIfFileReallyExists(item: FolderItem?): Boolean
}
