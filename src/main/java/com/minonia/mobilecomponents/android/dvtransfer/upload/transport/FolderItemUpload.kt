/*
 * Tracks one folder item's upload, together with the repository query it goes to. It keeps the
 * coroutine Job and the Retrofit Call so that both can be cancelled together. UploadService stores
 * the job and reads isCancelled after it creates the upload job, and reset is the cancel path that
 * fires the listener's cancel callback.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import kotlinx.coroutines.Job
import retrofit2.Call

/**
 * Refers to folder, item repo, upload progress, listener, etc...
 */
class FolderItemUpload(
    private val log: Logger2,
    internal val folderItem: FolderItem,
    internal val itemRepositoryQuery: ItemRepositoryQuery
) : UploadProgress {

    /**
     * Only reset sets this and nothing clears it, so a cancelled instance stays cancelled.
     */
    internal var cancelled: Boolean = false
        private set
    internal var coroutineJob: Job? = null
    internal var jobCall: Call<JobModel>? = null
    internal var listener: UploadManagerImpl.UploadEventListener? = null
    private val createdAt: Long = System.currentTimeMillis()

    /**
     * Both byte counts always report zero here; UploadService reports progress through the
     * listener instead.
     */
    override fun getTotalSize(): Long = 0

    override fun getUploadedBytes(): Long = 0

    /**
     * Whole seconds since this upload model was created, which is when its upload starts.
     */
    override fun getElapsedTime(): Long = (System.currentTimeMillis() - createdAt) / 1000L

    override fun reset() {
        log.debug("g", "cancelUpload")
        cancelled = true
        jobCall?.cancel()
        coroutineJob?.cancel(null)
        coroutineJob = null
        listener?.onUploadCancel(folderItem)
    }

    internal val isCancelled: Boolean
        get() = cancelled
}
