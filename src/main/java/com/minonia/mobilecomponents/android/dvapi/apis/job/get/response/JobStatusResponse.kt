/*
 * Models the four outcomes of a job status query. Each case keeps the job uid, and only Success
 * and Error add data: the produced files or the failure details.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job.get.response

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode

sealed class JobStatusResponse(val uid: String) {
    class Success(
        uid: String,
        val files: List<FileNode>
    ) : JobStatusResponse(uid)

    class Error(
        uid: String,
        val error: JobError
    ) : JobStatusResponse(uid)

    class Cancelled(
        uid: String
    ) : JobStatusResponse(uid)

    class Running(
        uid: String
    ) : JobStatusResponse(uid)
}
