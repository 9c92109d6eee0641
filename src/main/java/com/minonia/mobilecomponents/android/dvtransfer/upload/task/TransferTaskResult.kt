package com.minonia.mobilecomponents.android.dvtransfer.upload.task

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem

/**
 * Outcome of one file's upload task: either the created file nodes (the legacy flow), or the
 * metadata of a file that still has to be created by the batch file creator.
 */
sealed class TransferTaskResult {
    class Uploaded(val fileNodes: List<FileNode>?) : TransferTaskResult()

    class BatchMetadata(val metadata: FileRequestItem) : TransferTaskResult()
}
