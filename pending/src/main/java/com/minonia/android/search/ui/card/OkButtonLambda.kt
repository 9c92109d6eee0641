package com.minonia.android.search.ui.card

import androidx.collection.c
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.g0
import androidx.compose.foundation.text.s
import androidx.compose.material3.TextKt
import androidx.compose.runtime.f
import androidx.compose.ui.g
import androidx.compose.ui.res.b
import androidx.compose.ui.text.font.k
import androidx.compose.ui.text.font.v
import androidx.compose.ui.text.x

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.ComposableExtKt

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.font.FontWeight

/**
 * Label for the dialog's OK button, drawn inside the button's scope.
 */
internal object OkButtonLambda : Lambda<Unit>(3), Function3<g0, f, Int, Unit> {
  override fun invoke(textButtonScope: g0, composer: f, changed: Int) {
    // Skip when neither the scope nor the inputs changed and the composer allows skipping.
    if (((if ((changed and 0xe) == 0) changed or (if (composer.K(textButtonScope)) 4 else 2) else changed) and 0x5b) == 18 &&
      composer.i()) {
      composer.D()
    }
    else {
      // Accent colored, with the same size as the dialog text, a fixed weight and font family.
      val text = c.Q(composer, R.string.search_ui_ok_button)
      val style =
        x(
          b.a(
            composer,
            R.color.commonux_accent_color
          ),
          ComposableExtKt.fontSizeResource(
            composer,
            R.dimen.search_ui_tipcard_switch_text_size
          ),
          FontWeight.W700,
          k.n(),
          0L, 0, 0L, 16777176
        )
      // The scope weight of 1 with fill lets the label take the button's free width; only start
      // padding is set, the other sides stay zero.
      TextKt.b(
        text,
        PaddingKt.i(
          textButtonScope.a(g.a_6, 1f, true),
          s.q(
            composer,
            R.dimen.search_ui_tipcard_switch_text_padding_start
          ),
          0f,
          0f,
          0f,
          14
        ),
        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        style,
        composer, 0, 0, 65532
      )
    }
  }
}
