/*
 * Copies content through DvApi. It copies either one source path, which can run as an async job,
 * or a serialized list of description items sent as batches of paths. The bundle given to accept
 * doubles as the result bundle, so error flags and job ids are written back into it. Both paths
 * share one failure policy: a 404 goes through onCopyFailed, a 409 is retried with a growing
 * delay, and anything else is reported as UNKNOWN.
 */
package com.minonia.android.copy

import android.os.Bundle
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.ErrorResponseParser
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.transport.xml.JobXmlParser.JobParserFactory
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.extensions.getSerializableCompat
import com.minonia.android.features.familyshare.OperationStatus
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mockable.java.lang.ThreadUtils
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.URLEncoder
import javax.inject.Provider

/**
 * Copies a single path or batches of description items into a repository, retrying on conflicts.
 */
class ContentCopyAction(
    private val dvApiProvider: Provider<DvApi>,
    private val tokenProvider: AnalyticsTracker,
    private val xmlDvJobParserFactory: JobParserFactory,
    private val requestHeaderBuilder: RequestHeaders,
    private val remoteFileRequestBuilder: DvUserRequestBuilder,
    private val responseConverterUtil: ErrorResponseParser,
    private val log: Logger2,
    private val apiConfigManager: AppConfig,
    private val authenticationManager: AtpAuthSession,
    private val threadUtils: ThreadUtils,
    private val descriptionItemUtils: DescriptionItemHelper
) : ActionInfo, OperationStatus {

    override fun getActionType(): Int = ACTION_TYPE

    /**
     * Holds the bundle from the latest accept call and is returned by getResultBundle, so every
     * resultBundle access reads and writes the caller's bundle. Before accept runs, each access
     * returns a new empty Bundle.
     */
    private var bundle: Bundle? = null

    /**
     * Starts as NO_ERROR. Every reportStatus call in this class passes UNKNOWN, so the value
     * changes only on failure.
     */
    private var statusCode = OperationStatus.StatusCode.NO_ERROR

    override fun getStatusCode(): OperationStatus.StatusCode = statusCode

    /**
     * Stores the status first so that getStatusCode reflects it, then runs the interface's own
     * reportStatus with the listener.
     */
    override fun reportStatus(status: OperationStatus.StatusCode, actionListener: ActionListener?) {
        statusCode = status
        super.reportStatus(status, actionListener)
    }

    /**
     * Always returns true. Success is signalled through actionPerformed and failure through
     * reportStatus, so callers must use the listener or getStatusCode instead of the return value.
     */
    override fun accept(bundle: Bundle, actionListener: ActionListener?): Boolean {
        this.bundle = bundle

        // The presence of this key alone selects the batch path, even if its value cannot be read
        // as a list.
        val items = bundle.containsKey("myfiles_serializable")
        val dest = bundle.getString("destination_path")
        val repoName = bundle.getString("repo_name")
        // A missing owner uid falls back to the session user's uid, and a missing url falls back
        // to the configured dvAddr.
        val ownerUid: String = bundle.getString(" owner_uid") ?: authenticationManager.getUserUid()
        val baseUrl: String = bundle.getString("url") ?: apiConfigManager.dvAddr

        var copySuccessful = true

        if (items) {
            // Reads through resultBundle, which is the parameter bundle because of the assignment
            // above. If the value is not an ArrayList, nothing is copied and the listener is never
            // called.
            val itemsList = resultBundle.getSerializableCompat("myfiles_serializable", ArrayList::class.java)
                as? ArrayList<*>
            itemsList?.let {
                val batchSize = apiConfigManager.copyBatchSize2
                var batchCount = 0
                var batch = ArrayList<String>()
                val batchList = ArrayList<List<String>>()
                for (i in it) {
                    // Entries that are not DescriptionItems, and items whose full path is null,
                    // are skipped silently.
                    if (i is DescriptionItem) {
                        DescriptionItemHelper.buildFullPath(i)?.let { itemPath ->
                            batch.add(itemPath)
                            batchCount++
                        }
                        // Flushes a batch once it reaches batchSize. With batchSize 2 and paths a
                        // to e, this gives [a,b] and [c,d], and then [e] from the final add below.
                        if (batchSize == batchCount) {
                            batchList.add(batch)
                            batch = ArrayList()
                            batchCount = 0
                        }
                    }
                }
                // The trailing batch is always added. When the path count is an exact multiple of
                // batchSize, this batch is empty and the isNotEmpty check skips it.
                batchList.add(batch)
                for (itemBatch in batchList) {
                    // The first failed batch stops all later batches, and batches already copied
                    // stay copied.
                    if (copySuccessful && itemBatch.isNotEmpty()) {
                        copySuccessful = copyItems(repoName, itemBatch, dest, 0, actionListener, ownerUid, baseUrl)
                    }
                }
                // Fires once, only if every non-empty batch succeeded; an empty list also counts
                // as success. On failure, copyItems has already reported UNKNOWN.
                if (copySuccessful) {
                    log.info("a", "all copies were successful")
                    actionListener?.actionPerformed(this)
                }
            }
        } else {
            val src = bundle.getString("source_path")
            val async = bundle.getBoolean("async")
            val createLinks = bundle.getBoolean("create_links", false)
            // create_links becomes includeMeta, which is sent only on the async branch.
            performCopy(repoName, src, dest, 0, actionListener, async, createLinks, ownerUid, baseUrl)
        }
        return true
    }

    override fun getResultBundle(): Bundle = bundle ?: Bundle()

    /**
     * For a 404 whose error code is 2100 (compared ignoring case), it flags error_no_repo and
     * stores the repo name in the result bundle. Every 404 ends with an UNKNOWN status.
     */
    private fun onCopyFailed(response: Response<ResponseBody>, repoName: String?, actionLis: ActionListener?) {
        if ("2100".equals(responseConverterUtil.parseErrorCode(response), ignoreCase = true)) {
            log.error("a", "copy failed with repo not found")
            resultBundle.putBoolean("error_no_repo", true)
            resultBundle.putString("repo_name", repoName)
        } else {
            log.error("a", "copy failed")
        }
        reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
    }

    /**
     * Copies one path and calls actionPerformed on success. On a 409 it calls itself with
     * retryCount + 1, so the recursion depth is bounded by getCopyMaxRetries.
     */
    fun performCopy(
        repoName: String?,
        src: String?,
        dest: String?,
        retryCount: Int,
        actionLis: ActionListener?,
        async: Boolean,
        includeMeta: Boolean,
        ownerUid: String,
        url: String
    ) {
        try {
            val response: Response<ResponseBody>
            // Headers and the request URL are rebuilt on every attempt, so each retry calls
            // tokenProvider.get() again.
            val headers = requestHeaderBuilder.getTokenHeaders(tokenProvider.get())
            val request = remoteFileRequestBuilder.buildRequestUrl(apiConfigManager, repoName, ownerUid, url)
            if (async) {
                // This header is added only for async copies. Here src is URL-encoded as UTF-8,
                // while the sync call passes it as given.
                headers["X-Include-Metadata"] = "referenceAssociations"
                response = dvApiProvider.get().copyAsync(request,
                        headers,
                        URLEncoder.encode(src, "UTF-8"),
                        dest,
                        true,
                        "copy",
                        false,
                        async,
                        includeMeta).execute()
            } else {
                response = dvApiProvider.get().copy(request, headers, dest, src, true, "copy", true).execute()
            }
            if (response.isSuccessful) {
                log.info("a", "copy Success")
                if (async) {
                    // An async copy returns a job description. Its uid is stored as job_id,
                    // together with url and owner uid under the same keys that accept reads,
                    // before the listener is told.
                    val job = xmlDvJobParserFactory.create(response.body()?.byteStream()).parseJob()
                    resultBundle.putString("job_id", job.uid)
                    resultBundle.putString("url", url)
                    resultBundle.putString(" owner_uid", ownerUid)
                }
                actionLis?.actionPerformed(this)
            } else {
                if (404 == response.code()) {
                    onCopyFailed(response, repoName, actionLis)
                } else if (409 == response.code()) {
                    // The delay grows linearly. With a 500 ms delay and a maximum of 3 retries,
                    // the waits are 500, 1000 and 1500 ms, and a fourth 409 (retryCount 3) reports
                    // UNKNOWN.
                    if (retryCount < apiConfigManager.getCopyMaxRetries()) {
                        val delay = apiConfigManager.getCopyRetryDelayMillis() * (retryCount + 1)
                        try {
                            threadUtils.sleep(delay)
                        } catch (e2: InterruptedException) {
                            // An interrupted wait ends the copy with UNKNOWN and does not retry.
                            log.warn("a", "Sleep was interrupted on 409/2301 error.", e2)
                            reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                            return
                        }

                        log.warnFormat("a", "409 - 2301 retrying for attempt %d", (retryCount + 1))
                        performCopy(
                                repoName, src, dest, retryCount + 1, actionLis, async, includeMeta, ownerUid, url
                        )
                    } else {
                        reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                    }
                } else {
                    log.error("a", "copy failed")
                    reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                }
            }
        } catch (e: IOException) {
            // I/O failures while sending the request or reading the response are reported as
            // UNKNOWN. Other exception types propagate to the caller.
            log.error("a", "response is failure : $e")
            reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
        }
    }

    /**
     * The batch variant used by accept. It sends every path of the batch in one sync copy request
     * and returns whether that request succeeded, instead of calling actionPerformed. Failures
     * follow the same 404 and 409 handling as performCopy.
     */
    fun copyItems(
        repoName: String?,
        items: List<String>,
        dest: String?,
        retryCount: Int,
        actionLis: ActionListener?,
        uid: String,
        url: String
    ): Boolean {
        var result: Boolean
        try {
            val headers = requestHeaderBuilder.getTokenHeaders(tokenProvider.get())
            val request = remoteFileRequestBuilder.buildRequestUrl(apiConfigManager, repoName, uid, url)
            val response = dvApiProvider.get().copy(request, headers, dest, items, true, "copy", true).execute()
            result = if (response.isSuccessful) {
                log.info("a", "copy Success")
                true
            } else {
                if (404 == response.code()) {
                    onCopyFailed(response, repoName, actionLis)
                    false
                } else if (409 == response.code()) {
                    if (retryCount < apiConfigManager.getCopyMaxRetries()) {
                        val delay = apiConfigManager.getCopyRetryDelayMillis() * (retryCount + 1)
                        try {
                            threadUtils.sleep(delay)
                        } catch (e2: InterruptedException) {
                            log.warn("a", "Sleep was interrupted on 409/2301 error.", e2)
                            reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                            return false
                        }

                        log.warnFormat("a", "409 - 2301 retrying for attempt %d", (retryCount + 1))
                        // The retry's outcome is returned directly as this call's result.
                        return copyItems(repoName, items, dest, retryCount + 1, actionLis, uid, url)
                    } else {
                        reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                        false
                    }
                } else {
                    log.error("a", "copy failed")
                    reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
                    false
                }
            }
        } catch (e: IOException) {
            result = false
            log.error("a", "response is failure : $e")
            reportStatus(OperationStatus.StatusCode.UNKNOWN, actionLis)
        }
        return result
    }

    companion object {
        private const val ACTION_TYPE = 16
    }
}
