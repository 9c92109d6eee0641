package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.f
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.Lambda

/** Header slot: forwards to the files view top bar, skipping when its inputs are unchanged. */
internal object FileViewHeaderLambda : Lambda<Unit>(6), Function6<Boolean, String, Function0<Unit>, Function0<
      Unit>, f, Int, Unit> {
  override fun invoke(
    selectMode: Boolean,
    unselectedModeTitle: String,
    onSelectModeChange: Function0<Unit>,
    onSortSelected: Function0<Unit>,
    composer: f,
    changed: Int,
  ) {
    var dirty: Int
    // Each parameter has a 3-bit slot: mask 14 for the first, then 112, 896 and 7168. A slot that
    // is zero is filled here from the composer check.
    if (changed and 14 == 0) {
      dirty = (if (composer.a(selectMode)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    if (changed and 112 == 0) {
      dirty = dirty or if (composer.K(unselectedModeTitle)) 32 else 16
    }
    if (changed and 896 == 0) {
      dirty = dirty or if (composer.x(onSelectModeChange)) 256 else 128
    }
    if (changed and 7168 == 0) {
      dirty = dirty or if (composer.x(onSortSelected)) 2048 else 1024
    }
    // 9362 = 2+16+128+1024+8192.
    if ((dirty and 46811) != 9362 || !composer.i()) {
      // Masking with 8190 clears bit 0 and keeps bits 1 to 12, the four parameter slots.
      filesViewTopBar(selectMode, unselectedModeTitle, onSelectModeChange, onSortSelected, composer, dirty and 8190)
    } else {
      composer.D()
    }
  }
}
