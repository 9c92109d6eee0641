package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.collection.c
import androidx.compose.material3.TextKt
import androidx.compose.runtime.f
import com.att.personalcloud.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** Title text of the download dialog. */
internal object DownloadDialogTitleLambda : Lambda<Unit>(2), Function2<f, Int, Unit> {
  override fun invoke(composer: f, changed: Int) {
    // `and` binds tighter than `!=`, so this reads (changed and 11) != 2. For example, changed = 3
    // gives 3 and 11 = 3, and the title text is emitted.
    if (changed and 11 != 2 || !composer.i()) {
      // The title text comes from a string resource, so it follows the device locale.
      TextKt.b(
          c.Q(composer, R.string.share_download_dialog_title),
          null,
          0L,
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          0,
          0,
          131070,
      )
    } else {
      composer.D()
    }
  }
}
