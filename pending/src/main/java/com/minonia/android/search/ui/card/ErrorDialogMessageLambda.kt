package com.minonia.android.search.ui.card

import androidx.collection.c
import androidx.compose.material3.TextKt
import androidx.compose.runtime.f
import androidx.compose.ui.res.b
import androidx.compose.ui.text.font.v

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.ComposableExtKt

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.font.FontWeight

/**
 * Dialog message: the opt-in error message string in black at the tip card switch text size, with
 * a fixed font weight.
 */
internal object ErrorDialogMessageLambda : Lambda<Unit>(2),
    Function2<f, Int, Unit> {
  override fun invoke(composer: f, changed: Int) {
    // Skip when nothing changed and the composer allows skipping.
    if ((changed and 0xb) == 2 && composer.i()) {
      composer.D()
    }
    else {
      // The trailing numbers are Compose default and change masks telling which arguments were
      // passed and which take defaults; they must match the arguments given.
      TextKt.b(
        c.Q(
          composer,
          R.string.search_ui_tagging_opt_in_error_dialog_message
        ),
        null,
        b.a(composer, R.color.commonux_black),
        ComposableExtKt.fontSizeResource(composer, R.dimen.search_ui_tipcard_switch_text_size),
        null,
        FontWeight.Normal,
        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 196608, 0, 131026
      )
    }
  }
}
