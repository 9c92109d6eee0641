package com.minonia.android.music.provider.spotify.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * This class provides the coroutine context used by the coroutine helper methods.
 */
class CoroutineContextProvider {

    /**
     * Resolved lazily, so Dispatchers.Main is looked up on first use rather than when the provider
     * is built.
     */
    private val main: CoroutineContext by lazy { Dispatchers.Main }

    /**
     * This method provides [Dispatchers.Main] for coroutine scope.
     * @return Coroutine context
     */
    fun getMainContext(): CoroutineContext {
        return main
    }
}
