/*
 * Polls the status of one server-side file-create job until it ends and returns the created files.
 * execute starts doExecute at attempt 1 with no delay. Each Running reply recurses with the next
 * attempt number after the configured retry delay, until success, a job error or the poll limit.
 * Transport failures and job errors become DvtException, and any other reply type gives an empty
 * list.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.job

import com.minonia.mobilecomponents.android.dvapi.apis.DvApiBrowser
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.Response
import com.minonia.mobilecomponents.android.dvapi.apis.job.get.response.JobStatusResponse
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import kotlinx.coroutines.delay

internal class BatchFileJobMonitor(private val jobId: String, private val apiBrowser: DvApiBrowser, private val dvtConfigurable: DvtTransferSettings) {

    /**
     * Both settings are read on first use and then kept for the lifetime of this monitor.
     */
    private val jobPollWaitingIntervalMillis: Long by lazy { dvtConfigurable.getRetryDelayMillis() }
    private val maxJobPollSuccessfulRequests: Int by lazy { dvtConfigurable.getMaxFileCreateJobPollCount() }

    internal interface BatchFileJobMonitorFactory {
        fun create(jobId: String): BatchFileJobMonitor
    }

    suspend fun execute(): List<FileNode> = doExecute(1, null)

    private suspend fun doExecute(attempt: Int, delayMillis: Long?): List<FileNode> {
        delayMillis?.let { delay(it) }
        val response = apiBrowser.job().get(jobId).execute()
        // A network error supplies its own code. Every other failure reports err_io with the
        // exception message.
        if (response !is Response.Success) {
            val error = response as Response.Error<JobStatusResponse>
            if (error is Response.NetworkError) {
                throw DvtException(error.code)
            }
            throw DvtException("err_io", error.exception.message)
        }
        when (val value = response.value) {
            is JobStatusResponse.Success -> return value.files
            is JobStatusResponse.Running -> {
                // attempt counts the requests made so far. With a limit of 3, three Running
                // replies mean three requests and two delays, then this exception.
                if (attempt >= maxJobPollSuccessfulRequests) {
                    throw DvtException("err_io", "File create job did not succeed after $maxJobPollSuccessfulRequests retries")
                }
                return doExecute(attempt + 1, jobPollWaitingIntervalMillis)
            }
            is JobStatusResponse.Error -> throw DvtException(
                value.error.code,
                "File create Job failed with code: ${value.error.code}, message: ${value.error.message}"
            )
            else -> return emptyList()
        }
    }
}
