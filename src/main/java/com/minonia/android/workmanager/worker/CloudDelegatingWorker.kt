/*
 * WorkManager runs this worker for every capability request. During construction it builds a
 * WorkerTask from the class name in its input data, and it forwards startWork and onStopped to
 * that task.
 */
package com.minonia.android.workmanager.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder
import com.minonia.android.workmanager.task.WorkerTask

class CloudDelegatingWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    private val workerTask: WorkerTask

    init {
        val workerTaskClassName = workerParams.inputData.getString("workerTaskClassName") ?: ""
        // Construction fails if no holder exists yet or the factory returns null, including for
        // the empty name used when the input key is missing.
        workerTask = BackgroundTaskFactoryHolder.getInstance()?.createBackgroundTask(workerTaskClassName)
            ?: throw IllegalArgumentException("CloudDelegatingWorker.backgroundTaskFactory returned null workerTask for $workerTaskClassName")
    }

    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        return workerTask.startWork()
    }

    override fun onStopped() {
        workerTask.cancel()
        super.onStopped()
    }
}
