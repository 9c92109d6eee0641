/*
 * Ties composable code to a lifecycle by registering an observer, built from the given callbacks,
 * on the owner's lifecycle while in composition, and unregistering it on dispose.
 */
package com.minonia.android.features.uxrefreshia.capsyl.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * A helper composable that allows using any useful Lifecycle callback from the Composable modules.
 */
@Composable
fun OnLifecycle(
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
  onCreate: () -> Unit = {},
  onStart: () -> Unit = {},
  onResume: () -> Unit = {},
  onPause: () -> Unit = {},
  onStop: () -> Unit = {},
  onDestroy: () -> Unit = {},
) {
  // Keyed on lifecycleOwner, so a new owner disposes the old registration before observing the new
  // lifecycle.
  DisposableEffect(lifecycleOwner) {
    val lifecycleCallbackObserver =
      LifecycleCallbackDispatcher(onCreate, onStart, onResume, onPause, onStop)
    lifecycleOwner.lifecycle.addObserver(lifecycleCallbackObserver)
    onDispose {
      // onDestroy is not passed to the observer; it runs here, when the composable leaves
      // composition or the owner changes.
      onDestroy()
      lifecycleOwner.lifecycle.removeObserver(lifecycleCallbackObserver)
    }
  }
}
