package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.dispatcher

import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.BatchFileCreation
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collects queued items into batches of at most maxBatchSize and hands each to the processor on a
 * single coroutine at a time.
 */
internal class BatchProcessingDispatcher(private val processor: BatchFileCreation, private val maxBatchSize: Int, coroutineContext: CoroutineContext) {
    private val scope: CoroutineScope = CoroutineScope(coroutineContext)
    private val queue = LinkedBlockingQueue<FileRequestItem>()
    private var job: Job? = null

    /**
     * Never blocks: poll returns null on an empty queue, so a batch may hold fewer than
     * maxBatchSize items, and a non-positive maxBatchSize always yields null.
     */
    private fun takeBatch(): FileBatch? {
        val items = arrayListOf<FileRequestItem>()
        for (i in 0 until maxBatchSize) {
            val item = queue.poll() ?: break
            items.add(item)
        }
        return if (items.isEmpty()) null else FileBatch(items)
    }

    fun enqueue(fileMetadata: FileRequestItem) {
        queue.put(fileMetadata)
        // A new drain job is launched only when none is active; items put while a job runs are
        // picked up by its next takeBatch call.
        synchronized(this) {
        if (job?.isActive != true) {
            job = scope.launch {
                // Drain the queue batch by batch until it is empty
                do {
                    // An empty queue makes takeBatch return null, which ends the loop and lets the
                    // job finish once the queue is confirmed empty under the lock.
                    val batch = takeBatch()
                    if (batch == null) {
                        if (synchronized(this@BatchProcessingDispatcher) { queue.isEmpty().also { if (it) job = null } }) break else continue
                    }
                    processor.processBatch(batch)
                    SuspendedFileLookup.yieldExecution()
                } while (true)
            }
        }
        }
    }

    fun cancel() {
        job?.cancel()
    }

    /**
     * Processes one batch taken from the queue.
     */
    interface BatchSource {
        suspend fun processBatch(batch: FileBatch)
    }
}
