/*
 * Turns a job uid into an executor that fetches that job's status, by creating a JobStatusRequest
 * through the injected factory and passing it to the base class's createDefaultExecutorFor.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.job

import com.minonia.mobilecomponents.android.dvapi.apis.base.BaseSubApiBrowser
import com.minonia.mobilecomponents.android.dvapi.apis.base.data.BaseBrowserParams
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.JobStatusRequest
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.response.JobStatusResponse
import com.minonia.mobilecomponents.android.dvapi.executor.RequestExecutor

class JobApiBrowser(
    params: BaseBrowserParams,
    private val jobStatusRequestFactory: JobStatusRequest.Factory,
) : BaseSubApiBrowser(params) {

    /**
     * Each call builds a new request, and the browser keeps no state between calls.
     */
    fun get(jobUid: String): RequestExecutor<JobStatusResponse> {
        val jobStatusRequest = jobStatusRequestFactory.create(jobUid)

        return createDefaultExecutorFor(jobStatusRequest)
    }
}
