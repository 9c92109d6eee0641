/*
 * Runs work off the main thread with coroutines. One path is tied to a music fragment's lifecycle
 * and hands the result back on the main dispatcher; the other is fire-and-forget in this object's
 * own scope on the default dispatcher.
 */
package com.bridato.syncdrive.android.model.util

import androidx.lifecycle.lifecycleScope
import com.bridato.syncdrive.android.ui.adapters.DeferredAction
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.music.MusicPlayerFragment
import com.minonia.android.features.music.ResetPlaybackViewsAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutinesLauncher(
    private val contextPool: DispatcherProvider
): CoroutineScope{

    /**
     * CoroutineContext.plus keeps one element per key, so if both values are dispatchers, the main
     * one replaces the default; no Job is added.
     */
    override val coroutineContext: CoroutineContext
        get() = (contextPool.getDefaultDispatcher() as CoroutineContext) + contextPool.getMainDispatcher()

    fun launchWithIo(anchor: MusicPlayerFragment,
                     action: DeferredAction,
                     resetAction: ResetPlaybackViewsAction){
        // Runs the action on the default dispatcher and passes its result to resetAction back on
        // main. The lifecycle scope is cancelled when the fragment is destroyed, so resetAction
        // may then never run.
        anchor.lifecycleScope.launch(contextPool.getMainDispatcher()) {
            resetAction.invoke(withContext(contextPool.getDefaultDispatcher()) { action.invoke() })
        }

    }

    fun launchBlock(function: () -> Any?) {
        launch(contextPool.getDefaultDispatcher()){function()}
    }
}
