/*
 * A no-argument action whose invocation has no effect.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

internal object RadioButtonComponentAction : () -> Unit {
  // Intentionally does nothing.
  override fun invoke() {
  }
}
