package com.minonia.mobilecomponents.android.dvapi.apis.file.create.response

import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job

/**
 * Represents possible responses for file creation, which can be successful or indicate an ongoing process.
 */
sealed class FileCreateResponse {
    /**
     * Returned when creation finished at once; the created files are carried directly.
     */
    data class Created(val files: Files) : FileCreateResponse()
    /**
     * Returned when the server is still working; the job can be polled for its outcome.
     */
    data class Ongoing(val job: Job) : FileCreateResponse()
}
