package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.core.n
import androidx.compose.foundation.b
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.e0
import androidx.compose.foundation.layout.g0
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.shape.f
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.g
import androidx.compose.ui.graphics.l0
import androidx.compose.ui.graphics.w
import androidx.compose.ui.node.ComposeUiNode
import com.att.personalcloud.R
import kotlin.jvm.internal.Lambda
import unnamed.MultiFunctionAdapter

/**
 * Content of the Genius floating action button: a gradient-filled, fixed-size row holding an icon
 * followed by a text label.
 */
internal class GeniusFabButtonLambda(
    private val colorList: List<w>,
    private val shape: f,
    private val width: Float,
    private val height: Float
) : Lambda(3), kotlin.jvm.functions.Function3<g0, androidx.compose.runtime.f, Int, Unit> {
    override fun invoke(scope: g0, composer: androidx.compose.runtime.f, changed: Int) {
        // Nothing changed and composition may skip: jump to the end of the group
        if ((changed and 81) == 16 && composer.i()) {
            composer.D()
            return
        }
        // The gradient fills the area clipped to the given shape, so colorList and shape together
        // define the button face.
        val modifier1 =
            b.a(
                g.a_6,
                l0(colorList, 0L, 9187343241974906880L, 0),
                shape
            )
        val modifier2 =
            i0.a(
                modifier1,
                width,
                height
            )
        // Horizontal padding of 12 start and 8 end keeps the icon and label off the rounded edges;
        // vertical padding stays at zero.
        val modifier =
            PaddingKt.i(
                modifier2,
                12f,
                0f,
                8f,
                0f,
                10
            )
        val scope2 =
            androidx.compose.foundation.layout.Arrangement.SpaceBetween
        val alignment =
            androidx.compose.ui.Alignment.CenterVertically
        val measurePolicy =
            e0.a(
                scope2,
                alignment,
                composer,
                48
            )
        val i =
            composer.G()
        val currentCompositionLocalMap =
            composer.m()
        val mergedModifier =
            ComposedModifierKt.e(
                composer,
                modifier
            )
        val constructor =
            ComposeUiNode.Companion.a()
        // Emitting a layout node requires an applier; without one the node cannot be inserted, so
        // composition fails here.
        if (composer.j() == null) {
            n.E()
            throw NullPointerException()
        }
        composer.A()
        // A new node is created only while inserting; on recomposition the existing node is
        // reused.
        if (composer.f()) {
            composer.C(constructor)
        } else {
            composer.n()
        }
        val setCompositeBlock =
            androidx.appcompat.app.h.v(composer, measurePolicy, composer, currentCompositionLocalMap)
        // The composite key hash is written on insert or when it no longer matches the current
        // key, keeping saved state keyed to this position.
        if (composer.f() || composer.v() != i) {
            MultiFunctionAdapter.applyCompositeKeyHash(i, composer, i, setCompositeBlock)
        }
        Updater.b(composer, mergedModifier, ComposeUiNode.Companion.f())
        // Icon is decorative, with a null content description, and sized to 20 so it lines up with
        // the label height.
        IconKt.a(
            androidx.compose.ui.res.d.a(R.drawable.asset_action_genius, composer, 0),
            null,
            i0.l(
                g.a_6,
                20f
            ),
            androidx.compose.ui.res.b.a(composer, R.color.file_details_fab_content),
            composer,
            440,
            0
        )
        val textStyle =
            com.minonia.android.styling.TextStyles.fabTextStyle()
        val modifier3 =
            PaddingKt.i(
                g.a_6,
                6f,
                0f,
                0f,
                0f,
                14
            )
        // The label is limited to one line and uses the shared fab text style; the 6 start padding
        // separates it from the icon.
        androidx.compose.material3.TextKt.b(
            androidx.collection.c.Q(
                composer,
                R.string.bottom_menu_genius
            ),
            modifier3,
            androidx.compose.ui.res.b.a(
                composer,
                R.color.file_details_fab_content
            ),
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
            1,
            0,
            null,
            textStyle,
            composer,
            48,
            1575936,
            57336
        )
        // Closes the node group opened above; every start must be matched, or the slot table is
        // corrupted.
        composer.p()
    }
}
