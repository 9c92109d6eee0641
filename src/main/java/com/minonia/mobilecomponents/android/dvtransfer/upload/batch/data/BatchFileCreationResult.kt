package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem

/**
 * Represents the result of a batch file creation operation.
 * Contains both the successful creation requests and the finalized file nodes.
 * The data class is used to pass the results of the batch file creation operation to the caller.
 *
 * @property items The list of file items to be uploaded.
 * @property finalizedItems The list of successfully created file nodes.
 */
data class BatchFileCreationResult(
    val items: List<FileRequestItem>,
    val finalizedItems: List<FileNode>,
)
