/*
 * Runs a WorkerTask on WorkManager's blocking worker thread. doWork maps the task's shouldRetry
 * result to success or failure. onStopped forwards cancellation to the task.
 */
package com.minonia.android.workmanager.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.minonia.android.util.Logger
import com.minonia.android.workmanager.task.WorkerTask

class BackgroundTaskWorker(
        context: Context,
        log: Logger,
        workerParameters: WorkerParameters,
        private val workerTask: WorkerTask
) : Worker(context, workerParameters) {

    init {
        log.d("BackgroundTaskWorker", "init")
    }

    override fun doWork(): Result {
        return when (workerTask.shouldRetry()) {
            true -> Result.success()
            else -> Result.failure()
        }
    }

    override fun onStopped() {
        // WorkManager calls this when the work is stopped, so the task can end its own ongoing
        // activity.
        workerTask.cancel()
    }
}
