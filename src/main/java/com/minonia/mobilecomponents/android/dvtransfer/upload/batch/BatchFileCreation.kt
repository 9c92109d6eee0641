/*
 * Collects file-creation requests into batches and turns each batch's server response into one
 * result for a consumer. Callers start the dispatcher and then enqueue FileRequestItem values. The
 * BatchProcessingDispatcher is sized by the configured batch count, runs on the default dispatcher
 * and calls back processBatch with each FileBatch. processBatch runs the create call and gets file
 * nodes either directly or by waiting on a server job. It then hands the consumer either a success
 * or a BatchFileCreationException carrying the batch's files, on the main dispatcher.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.Response
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.NetworkException
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl.DvException
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.response.FileCreateResponse
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.BatchFileCreationResult
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.exception.BatchFileCreationException
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.dispatcher.BatchProcessingDispatcher
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.BatchFileCreateExecutor
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.DvExceptionMapper
import com.minonia.mobilecomponents.android.dvtransfer.upload.job.BatchFileJobMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class BatchFileCreation internal constructor(
    private val delegate: BatchConsumer,
    private val coroutineContextProvider: DispatcherProvider,
    private val batchFileJobMonitorFactory: BatchFileJobMonitor.BatchFileJobMonitorFactory,
    private val dvtConfigurable: DvtTransferSettings,
    private val dvExceptionConverter: DvExceptionMapper,
    private val batchFileCreateExecutorFactory: BatchFileCreateExecutor.Factory,
) : BatchProcessingDispatcher.BatchSource {

    /**
     * Null until startDispatcher and again after stopDispatcher; while it is null, dispatchRequest
     * silently drops requests.
     */
    private var dispatcher: BatchProcessingDispatcher? = null

    interface Factory {
        fun create(delegate: BatchConsumer): BatchFileCreation
    }

    fun startDispatcher() {

        // A repeated start keeps the existing dispatcher, so its queued requests are not replaced.
        if (dispatcher != null) {
            return
        }

        dispatcher = BatchProcessingDispatcher(
            processor = this,
            maxBatchSize = dvtConfigurable.getFileCreateBatchCount(),
            coroutineContext = coroutineContextProvider.defaultDispatcher,
        )
    }

    fun stopDispatcher() {
        // Cancels the running dispatcher before clearing it; a later startDispatcher builds a
        // fresh one that reads the current batch count again.
        dispatcher?.cancel()
        dispatcher = null

    }

    fun dispatchRequest(fileRequestItem: FileRequestItem) {
        dispatcher?.enqueue(fileRequestItem)
    }

    /**
     * Success and error responses, and any DvtException thrown while executing, monitoring or
     * mapping, are each reported to the delegate as a Result tied to batch.files; other exception
     * types are not caught here.
     */
    override suspend fun processBatch(batch: FileBatch) {
        try {

            val response = batchFileCreateExecutorFactory.create(batch).executeAsync()

            if (response is Response.Success) {
                val files = batch.files
                val fileNodes = extractFileNodes(response)
                onMainThread {
                    delegate.accept(Result.success(BatchFileCreationResult(files, fileNodes)))
                }
            } else {
                val files = batch.files
                // Converting the error to a DvtException means the consumer sees the same
                // exception type here as in the catch branch below.
                val exception = (response as Response.Error<FileCreateResponse>).toDvtException()
                onMainThread {
                    delegate.accept(Result.failure<BatchFileCreationResult>(BatchFileCreationException(files, exception)))
                }
            }
        } catch (e: DvtException) {
            onMainThread {
                delegate.accept(Result.failure<BatchFileCreationResult>(BatchFileCreationException(batch.files, e)))
            }
        }
    }

    private suspend fun extractFileNodes(success: Response.Success<FileCreateResponse>): List<FileNode> {
        // Created responses already list the nodes; Ongoing means the server started a job, so
        // this suspends until the job monitor returns.
        return when (val response = success.value) {
            is FileCreateResponse.Created ->
                response.files.fileList

            is FileCreateResponse.Ongoing ->
                monitorJob(response.job)
        }
    }

    // Files still being created on the server: wait for the job's result.
    private suspend fun monitorJob(job: Job): List<FileNode> {
        val jobUid = job.uid
        val response = batchFileJobMonitorFactory.create(jobUid).execute()
        // An empty job result becomes an error, which processBatch catches and reports as a
        // failure for the whole batch.
        if (response.isEmpty()) throw DvtException("err_generic")
        return response
    }

    private suspend fun <T> onMainThread(block: suspend CoroutineScope.() -> T) {
        // Runs the block on the main dispatcher so delegate callbacks happen there, then resumes
        // in the caller's context.
        withContext(coroutineContextProvider.mainDispatcher, block)
    }

    private fun Response.Error<FileCreateResponse>.toDvtException(): DvtException {
        // Local errors become err_io and network errors carrying a DvException go through the
        // mapper. Other network errors become err_conn, and any other error kind becomes
        // err_generic with no message or cause.
        return when (this) {
            is Response.LocalError -> DvtException(
                "err_io",
                exception.message,
                exception,
            )

            is Response.NetworkError -> when (exception) {
                is DvException -> dvExceptionConverter.mapToDvtException(exception as DvException)
                else -> DvtException(
                    "err_conn",
                    exception.message,
                    exception,
                )
            }

            else -> DvtException(
                "err_generic",
            )
        }
    }
}
