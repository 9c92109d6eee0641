package com.minonia.android.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the app runs its work in: the main thread for UI work, the IO pool for
 * blocking work, the default pool for computation. The names are the ones the callers use.
 */
open class CoroutineContextPool {

    /** A job shared by the coroutines started with this pool. */
    val job: Job = Job()

    // main thread

    val main: CoroutineContext
        get() = Dispatchers.Main

    @JvmName("mainCoroutineContext")
    fun getMain(): CoroutineContext = Dispatchers.Main

    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    val mainContext: CoroutineContext
        get() = Dispatchers.Main

    fun mainContext(): CoroutineContext = Dispatchers.Main

    fun uiContext(): CoroutineContext = Dispatchers.Main

    /** The context coroutines are launched in; their blocking parts switch to an IO context. */
    val context: CoroutineContext
        get() = Dispatchers.Main

    fun launchContext(): CoroutineContext = Dispatchers.Main

    fun launchDispatcher(): CoroutineDispatcher = Dispatchers.Main

    // IO pool

    val io: CoroutineContext
        get() = Dispatchers.IO

    @JvmName("ioCoroutineContext")
    fun getIo(): CoroutineContext = Dispatchers.IO

    fun io(): CoroutineContext = Dispatchers.IO

    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val ioContext: CoroutineContext
        get() = Dispatchers.IO

    fun ioContext(): CoroutineContext = Dispatchers.IO

    fun workerContext(): CoroutineContext = Dispatchers.IO

    fun backgroundContext(): CoroutineContext = Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** The context of a scope whose coroutines do background work. */
    fun getCoroutineContext(): CoroutineContext = Dispatchers.IO

    // default pool

    fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun default(): CoroutineDispatcher = Dispatchers.Default
}
