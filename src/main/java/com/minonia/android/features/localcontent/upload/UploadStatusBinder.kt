/*
 * Sets a description holder's trailing icon and progress view from a media item's upload status.
 * Every branch sets all three states, so the result depends only on the item and its status, never
 * on what the holder showed before.
 */
@file:JvmName("UploadStatusBinder")

package com.minonia.android.features.localcontent.upload

import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.minonia.android.adapters.holders.DescriptionViewHolder
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.localcontent.getUploadStatus

fun DescriptionViewHolder.bindUploadStatus(item: MediaDescriptionItem, localContentManager: LocalContentManager) {
    // Items that are not local show no upload state at all.
    if (!LocalContentManager.isLocalItem(item)) {
        setTrailingIconActivated(false)
        setTrailingIconEnabled(false)
        setProgressVisible(false)
    } else {
        when {
            // Pending items within the size warning only get an enabled icon, others only show
            // progress; the other view is cleared, so a reused holder keeps no earlier
            // state.
            item.getUploadStatus() == UploadStatusStorage.UploadStatus.UPLOAD_STATUS_PENDING -> {
                setTrailingIconActivated(false)
                if (localContentManager.isWithinSizeWarning(item)) {
                    setTrailingIconEnabled(true)
                    setProgressVisible(false)
                }
                else {
                    setTrailingIconEnabled(false)
                    setProgressVisible(true)
                }
            }
            // Only in-progress items get an activated icon, and they show no progress view.
            item.getUploadStatus() == UploadStatusStorage.UploadStatus.UPLOAD_STATUS_IN_PROGRESS -> {
                setTrailingIconActivated(true)
                setTrailingIconEnabled(false)
                setProgressVisible(false)
            }
            else -> {
                // Any other status, including none when no status storage exists, clears all
                // three.
                setTrailingIconActivated(false)
                setTrailingIconEnabled(false)
                setProgressVisible(false)
            }
        }
    }
}
