package com.minonia.android.features.familyshare

import android.os.Bundle
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.features.familyshare.OperationStatus.StatusCode
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job
import com.minonia.mockable.java.lang.ThreadUtils
import java.io.IOException
import javax.inject.Provider
import kotlin.math.min

/**
 * Follows the job of an accepted asynchronous copy on the server that took it: the bundle names the
 * job ("job_id"), the server ("url") and the job's owner (" owner_uid"). The job is polled as the
 * upload's jobs are, at most the configured poll count, waiting a growing back-off between polls;
 * a successful job is performed, a failed one reports its error code (a duplicate, a full storage,
 * ...), and a cancelled, unanswered or unfinished one reports UNKNOWN.
 */
class CopyJobMonitorAction(
    private val dvApiProvider: Provider<DvApi>,
    private val tokenProvider: Provider<String>,
    private val requestHeaders: RequestHeaders,
    private val apiConfigManager: AppConfig,
    private val threadUtils: ThreadUtils,
    private val log: Logger
) : CopyResultActionItem, OperationStatus {

    /** Starts the monitoring of copy jobs, with the app's request headers, configuration and logger. */
    class Starter(
        private val requestHeaders: RequestHeaders,
        private val apiConfigManager: AppConfig,
        private val threadUtils: ThreadUtils,
        private val log: Logger
    ) : CopyJobStarter {
        override fun create(dvApiProvider: Provider<DvApi>, tokenProvider: Provider<String>): CopyResultActionItem =
            CopyJobMonitorAction(dvApiProvider, tokenProvider, requestHeaders, apiConfigManager, threadUtils, log)
    }

    private var bundle: Bundle? = null

    private var statusCode = StatusCode.NO_ERROR

    /** The copy's own action type: this action is the result of the copy that started the job. */
    override fun getActionType(): Int = ACTION_TYPE

    override fun getResultBundle(): Bundle = bundle ?: Bundle()

    override fun getStatusCode(): StatusCode = statusCode

    override fun reportStatus(status: StatusCode, actionListener: ActionListener?) {
        statusCode = status
        super.reportStatus(status, actionListener)
    }

    override fun accept(bundle: Bundle, actionListener: ActionListener?): Boolean {
        this.bundle = bundle
        val jobId = bundle.getString("job_id")
        val url = bundle.getString("url") + apiConfigManager.getUserPath() + bundle.getString(" owner_uid") + "/job"
        try {
            for (attempt in 0 until apiConfigManager.maxFileCreateJobPollCount) {
                if (attempt > 0) {
                    threadUtils.sleep(min(attempt * apiConfigManager.jobPollBaseBackOff.toLong(), apiConfigManager.jobPollMaximumBackOff.toLong()))
                }
                val response = dvApiProvider.get().getJobDetails(url, requestHeaders.getTokenHeaders(tokenProvider.get()), jobId).execute()
                val job = response.body()
                if (!response.isSuccessful || job == null) {
                    log.e(TAG, "copy job %s: status request failed with %d", jobId, response.code())
                    break
                }
                log.d(TAG, "copy job %s: %s", jobId, job.status)
                when (job.status) {
                    Job.STATUS_SCHEDULED, Job.STATUS_RUNNING -> continue
                    Job.STATUS_SUCCESS -> {
                        actionListener?.actionPerformed(this)
                        return true
                    }
                    Job.STATUS_ERROR -> {
                        val code = job.error?.code
                        reportStatus(StatusCode.values().firstOrNull { it.value.toString() == code } ?: StatusCode.UNKNOWN, actionListener)
                        return true
                    }
                    else -> break
                }
            }
        } catch (e: IOException) {
            log.e(TAG, "copy job %s: status request failed", e, jobId)
        } catch (e: InterruptedException) {
            log.w(TAG, "copy job %s: polling interrupted", e, jobId)
        }
        reportStatus(StatusCode.UNKNOWN, actionListener)
        return true
    }

    companion object {
        private const val TAG = "CopyJobMonitorAction"
        private const val ACTION_TYPE = 16
    }
}
