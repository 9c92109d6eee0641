package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.f
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** Empty content providers */
internal object EmptyContentLambda2 : Lambda<Unit>(2), Function2<f, Int, Unit> {
  /**
   * Same contract as EmptyContentLambda; the two bodies are kept identical.
   */
  override fun invoke(composer: f, changed: Int) {
    // Nothing is emitted in either branch, so this slot always renders as empty content.
    if (changed and 11 != 2 || !composer.i()) {
    } else {
      composer.D()
    }
  }
}
