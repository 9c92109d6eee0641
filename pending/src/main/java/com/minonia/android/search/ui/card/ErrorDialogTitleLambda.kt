package com.minonia.android.search.ui.card

import androidx.collection.c
import androidx.compose.material3.TextKt
import androidx.compose.runtime.f
import androidx.compose.ui.res.b
import androidx.compose.ui.text.font.v
import androidx.compose.ui.text.x

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.ComposableExtKt

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.font.FontWeight

/**
 * Dialog title: the opt-in error title string in black, sized like the tip card switch text, with
 * a fixed font weight.
 */
internal object ErrorDialogTitleLambda : Lambda<Unit>(2),
    Function2<f, Int, Unit> {
  /**
   * The low bits of changed carry the caller's change flags; the value 2 means no parameter
   * changed.
   */
  override fun invoke(composer: f, changed: Int) {
    // Skip when nothing changed and the composer allows skipping.
    if ((changed and 0xb) == 2 && composer.i()) {
      // Skipping keeps the previously emitted text instead of recomposing it.
      composer.D()
    }
    else {
      TextKt.b(
        c.Q(
          composer,
          R.string.search_ui_tagging_opt_in_error_dialog_title
        ),
        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        x(
          b.a(composer, R.color.commonux_black),
          ComposableExtKt.fontSizeResource(composer, R.dimen.search_ui_tipcard_switch_text_size),
          FontWeight.SemiBold,
          null, 0L, 0, 0L, 16777208
        ),
        composer, 0, 0, 65534
      )
    }
  }
}
