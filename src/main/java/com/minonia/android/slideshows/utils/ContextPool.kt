package com.minonia.android.slideshows.utils

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the slideshow works in: a background pool for loading and saving, the
 * main thread for the presenter callbacks.
 */
open class ContextPool {

    open fun getBackgroundContext(): CoroutineContext = Dispatchers.IO

    open fun getMainContext(): CoroutineContext = Dispatchers.Main
}
