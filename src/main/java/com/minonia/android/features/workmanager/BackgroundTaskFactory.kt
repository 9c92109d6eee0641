/*
 * Picks the worker task from the injected set whose runtime class name equals the requested name.
 * It logs a warning and returns null when none matches.
 */
package com.minonia.android.features.workmanager

import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.factory.WorkerTaskFactory
import com.minonia.android.workmanager.task.WorkerTask
import dagger.internal.SetFactory

class BackgroundTaskFactory(
    private val log: Logger2,
    private var workerTasks: SetFactory<WorkerTask>,
) : WorkerTaskFactory {

    override fun createTask(className: String): WorkerTask? {
        log.debug(TAG, "createBackgroundTask for className $className")
        // pick the configured task whose class name matches
        val workerTask = workerTasks.get().firstOrNull { className == it.javaClass.name }
        if (workerTask == null) {
            log.warn(TAG, "createBackgroundTask returning null as className $className is not configured for instantiation")
        }
        return workerTask
    }

    companion object {
        private const val TAG = "a"
    }
}
