/*
 * Runs doInBackground on the default dispatcher, with onPreExecute before it and onPostExecute
 * after it on the main dispatcher. The isRunning flag is set before launch and cleared either just
 * before onPostExecute or by cancelTask. While it is set, execute throws and executeIfNotRunning
 * skips the call.
 */
package com.minonia.android.tasks

import com.minonia.android.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class BackgroundTask<T>(private val contextPool: DispatcherProvider) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = contextPool.defaultDispatcher

    open fun onPreExecute() {}
    open fun onPostExecute(result: T) {}
    open fun onCancel() {}

    var job: Job? = null
    internal var isRunning = false

    fun execute() {
        if (isRunning) {
            throw IllegalStateException("Task is already running")
        }
        executeInBackground()
    }

    fun executeIfNotRunning() {
        if (!isRunning) {
            executeInBackground()
        }
    }

    internal fun executeInBackground() {
        isRunning = true
        job = launch(contextPool.defaultDispatcher) {
            withContext(contextPool.mainDispatcher) {
                onPreExecute()
            }
            val result = doInBackground()
            withContext(contextPool.mainDispatcher) {
                isRunning = false
                onPostExecute(result)
            }
        }

    }

    abstract fun doInBackground(): T

    /**
     * doInBackground does not suspend, so cancelling does not interrupt it by itself; the job
     * stops at the next withContext, which then skips onPostExecute.
     */
    fun cancelTask() {
        isRunning = false
        onCancel()
        job?.cancel()
    }

    /**
     * These report false until a job has been launched.
     */
    fun isActive() = job?.isActive ?: false
    fun isCancelled() = job?.isCancelled ?: false
    fun isCompleted() = job?.isCompleted ?: false
}
