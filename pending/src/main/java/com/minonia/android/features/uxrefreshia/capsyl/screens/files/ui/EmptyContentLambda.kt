package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.f
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** Empty content providers */
internal object EmptyContentLambda : Lambda<Unit>(2), Function2<f, Int, Unit> {
  /**
   * Compose passes the change bits for this call; nothing else here reads them.
   */
  override fun invoke(composer: f, changed: Int) {
    // With changed = 2, (2 and 11) equals 2, so only the composer check decides whether the empty
    // else-branch runs.
    if (changed and 11 != 2 || !composer.i()) {
    } else {
      composer.D()
    }
  }
}
