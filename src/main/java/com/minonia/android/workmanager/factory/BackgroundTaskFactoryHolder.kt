/*
 * Static holder that lets code without constructor access, such as the WorkManager-built
 * CloudDelegatingWorker, reach a WorkerTaskFactory; getInstance returns null until a holder is
 * built.
 */
package com.minonia.android.workmanager.factory

import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.task.WorkerTask

class BackgroundTaskFactoryHolder constructor(
    private val log: Logger2,
    private val backgroundTaskFactory: WorkerTaskFactory
) {

    init {
        log.debug(LOG_TAG, "init")
        // Each new holder replaces the previous one as the shared instance.
        instance = this
    }

    fun createBackgroundTask(workerTaskClassName: String): WorkerTask? {
        log.debug(LOG_TAG, "createBackgroundTask for $workerTaskClassName")
        return backgroundTaskFactory.createTask(workerTaskClassName)
    }

    companion object {
        private const val LOG_TAG = "b"
        private var instance: BackgroundTaskFactoryHolder? = null

        @JvmStatic
        fun getInstance(): BackgroundTaskFactoryHolder? {
            return instance
        }
    }
}
