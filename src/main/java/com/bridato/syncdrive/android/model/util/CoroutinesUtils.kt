/*
 * Wraps a CoroutineContextPool as a CoroutineScope that starts blocking work on its IO context,
 * either returning a Job or, for a fragment, passing the result back on the main context.
 */
package com.bridato.syncdrive.android.model.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.minonia.android.coroutines.CoroutineContextPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CoroutinesUtils(private val contextPool: CoroutineContextPool): CoroutineScope {
    /**
     * If both contexts carry a dispatcher, the one from ioContext wins in this sum.
     */
    override val coroutineContext : CoroutineContext
        get() = contextPool.mainContext + contextPool.ioContext
    fun launchWithIO(function: ()->Unit): Job{
        return this.launch(contextPool.ioContext) {
            function.invoke()
        }
    }
    // Runs function on the IO context, then delivers its result on the main context within the fragment's lifecycle.
    fun <T> launchWithIO(fragment: Fragment, function: ()->T, result:(T)->Unit){
        fragment.lifecycleScope.launch(contextPool.mainContext) {
            val ioContextResult = withContext(contextPool.ioContext) {
                function.invoke()
            }
            // Skipped if the fragment's lifecycle scope is cancelled while function runs, since
            // withContext then throws on return.
            result(ioContextResult)
        }
    }
}
