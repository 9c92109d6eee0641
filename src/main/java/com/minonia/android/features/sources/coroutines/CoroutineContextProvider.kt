/*
 * Lazily supplies the main-thread dispatcher as an overridable coroutine context.
 */
package com.minonia.android.features.sources.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

open class CoroutineContextProvider {

  open val Main: CoroutineContext by lazy {
    Dispatchers.Main
  }
}
