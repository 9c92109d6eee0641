package com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback

import com.minonia.android.tasks.BackgroundTask

/**
 * Base for the callbacks of the upload queue's helper tasks (usage and existence checks): a
 * [BackgroundTaskCallback] that keeps the task it was started with, so it reports cancelled
 * once that task is cancelled.
 */
abstract class AbstractResultCallback<T> : BackgroundTaskCallback<T> {

    private var task: BackgroundTask<T>? = null

    override fun onTaskStarted(task: BackgroundTask<T>?) {
        this.task = task
    }

    override fun isCancelled(): Boolean = task?.isCancelled() ?: false
}
