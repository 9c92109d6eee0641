/*
 * Fetches one job's state with a GET request and maps the XML job record onto a JobStatusResponse
 * case. The body is parsed into a Job, and its status string picks Error, Success or Cancelled;
 * any other status becomes Running. The path holds the configured user uid, and the job uid is
 * sent as a query parameter.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job.get

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.impl.GetRequest
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.response.JobError
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.response.JobStatusResponse
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import okhttp3.ResponseBody

class JobStatusRequest(
    private val jobUid: String,
    private val configuration: DvConfigurable
) : GetRequest<JobStatusResponse>() {

    override fun convertResponse(statusCode: Int, responseBody: ResponseBody): JobStatusResponse {
        val job = xmlResponseBodyConverter.convert<Job>(responseBody, Job::class.java)

        // Unknown or missing status is treated as still running
        return job.status?.let {
            // Matching is exact and case-sensitive, so a status such as "Success" or "done" falls
            // to else and returns null, and the elvis turns it into Running.
            when (it) {
                "error" -> createErrorResponse(job)
                "success" -> createSuccessResponse(job)
                "cancelled" -> JobStatusResponse.Cancelled(
                    uid = job.uid
                )
                else -> null
            }
        } ?: JobStatusResponse.Running(
            uid = job.uid
        )
    }

    /**
     * Copies the message and code from the job's error element into a JobError and keeps the job
     * uid.
     */
    private fun createErrorResponse(job: Job): JobStatusResponse.Error {
        return JobStatusResponse.Error(
            uid = job.uid,
            error = JobError(
                message = job.error.message,
                code = job.error.code
            )
        )
    }

    private fun createSuccessResponse(job: Job): JobStatusResponse.Success {
        return JobStatusResponse.Success(
            uid = job.uid,
            files = job.result.files.fileList
        )
    }

    /**
     * For jobUid abc the path reads /user/{userUid}/job?uid=abc, and userUid is read from the
     * configuration each time the path is requested.
     */
    override val urlPath: String get() = "/user/${configuration.userUid}/job?uid=$jobUid"

    interface Factory {
        fun create(jobUid: String): JobStatusRequest
    }
}
