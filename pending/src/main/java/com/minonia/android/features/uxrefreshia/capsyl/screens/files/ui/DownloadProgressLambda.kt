package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.collection.c
import androidx.compose.animation.core.n
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.text.s
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.g
import androidx.compose.ui.node.ComposeUiNode
import com.att.personalcloud.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import unnamed.MultiFunctionAdapter
import unnamed.OpcodeAdapterThree
import androidx.compose.foundation.layout.Arrangement

/** Body of the download dialog: a message column with a full-width progress bar. */
internal object DownloadProgressLambda : Lambda<Unit>(2), Function2<f, Int, Unit> {
  override fun invoke(composer: f, changed: Int) {
    // The same skip test as the title lambda; the whole column is emitted or skipped as one unit.
    if (changed and 11 != 2 || !composer.i()) {
      val modifier = g.a_6
      // The measure policy is built before the node is created, so the node uses it from its first
      // setup.
      val measurePolicy = i.a(Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
      val compoundKeyHash = composer.G()
      val localMap = composer.m()
      val materializedModifier = ComposedModifierKt.e(composer, modifier)
      val factory = ComposeUiNode.Companion.a()
      // The composer is checked before any node is created.
      if (composer.j() == null) {
        n.E()
      }
      composer.A()
      // A new node is built from the factory only on the branch chosen here; otherwise the
      // existing node is kept.
      if (composer.f()) {
        composer.C(factory)
      } else {
        composer.n()
      }
      val setCompositeKeyHash = OpcodeAdapterThree.setUpComposeNodeA(composer, measurePolicy, composer, localMap)
      // The key hash is written again only when the composer check is true or the stored hash
      // differs from the one read above.
      if (composer.f() || composer.v() != compoundKeyHash) {
        MultiFunctionAdapter.updateComposeNode(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
      }
      // The modifier is applied after the node setup, so the node it is applied to already exists.
      Updater.b(composer, materializedModifier, ComposeUiNode.Companion.f())
      TextKt.b(
          c.Q(composer, R.string.share_download_dialog_message),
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
      // The gap uses a 20dp dimension resource to separate the message from the bar.
      j0.a(composer, i0.f(modifier, s.q(composer, R.dimen.standard_20dp)))
      // A fraction of 1.0f gives the full-width bar named in the type comment.
      val fillWidth = i0.e(modifier, 1.0f)
      ProgressIndicatorKt.b(
          0.0f,
          0,
          6,
          24,
          androidx.compose.ui.res.b.a(composer, R.color.commonux_brand_primary),
          androidx.compose.ui.res.b.a(composer, R.color.commonux_text_light),
          composer,
          fillWidth,
      )
      // This closes the block begun before the node setup; the text, gap and bar above must stay
      // between the two.
      composer.p()
    } else {
      composer.D()
    }
  }
}
