package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.collection.c
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.b0
import androidx.compose.foundation.layout.e0
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.text.s
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.h2
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.testId

import kotlin.math.ceil

import unnamed.BoxSetterOutlines
import unnamed.ColumnSetterOutlines
import unnamed.KeyHashOutlines
import unnamed.NodeFactoryOutlines
import unnamed.PolicySetterOutlines

/**
 * GridLayoutCard view
 * @param gridLayoutCardViewModel instance of [TipCardActionsViewModel]
 */
public fun GridLayoutCardView(
    gridLayoutCardViewModel: TipCardActionsViewModel,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.h(464067291)
    // Actions load before views are read, so the grid always reflects the latest actions.
    gridLayoutCardViewModel.loadActionViews()
    val items = gridLayoutCardViewModel.views
    val maxLines = gridLayoutCardViewModel.layoutConfiguration.maxLines
    // Rows needed for all items, rounded up: 7 items with maxLines 3 give ceil(7 / 3) = 3 rows. A
    // maxLines of zero makes the division infinite and breaks the grid.
    val gridRows = ceil(items.size.toDouble() / maxLines).toInt()
    val rowIndexResourcesId =
        c.Q(restartComposer, R.string.recent_folder_items_row_index)

    // Outer column holding the title and the grid
    val paddingStart = s.q(restartComposer, R.dimen.commonux_grid_card_padding_start)
    val paddingEnd = s.q(restartComposer, R.dimen.commonux_grid_card_padding_end)
    val outerModifier = PaddingKt.h(
        Modifier,
        paddingStart,
        s.q(restartComposer, R.dimen.commonux_grid_card_padding_top),
        paddingEnd,
        s.q(restartComposer, R.dimen.commonux_grid_card_padding_bottom)
    )
    val outerPolicy = i.a(Arrangement.f(), Alignment.Companion.k(), restartComposer, 0)
    val outerHash = restartComposer.G()
    val outerLocals = restartComposer.m()
    val outerMaterialized = ComposedModifierKt.e(restartComposer, outerModifier)
    val outerFactory = NodeFactoryOutlines.startNode(ComposeUiNode.k, restartComposer)
    if (restartComposer.f()) {
        restartComposer.C(outerFactory)
    } else {
        restartComposer.n()
    }
    val outerSetHash =
        ColumnSetterOutlines.setPolicy(restartComposer, outerPolicy, restartComposer, outerLocals)
    if (restartComposer.f() || restartComposer.v() != outerHash) {
        KeyHashOutlines.setKeyHash(outerHash, restartComposer, outerHash, outerSetHash)
    }
    Updater.b(restartComposer, outerMaterialized, ComposeUiNode.Companion.f())

    val title = gridLayoutCardViewModel.text.value
    val titleFontFamily = gridLayoutCardViewModel.layoutConfiguration.fontFamily
    val titleStyle = cardTitleTextStyle(restartComposer)
    TextKt.b(
        title,
        testId(
            modifier = PaddingKt.i(
                Modifier,
                s.q(restartComposer, R.dimen.standard_13dp),
                s.q(restartComposer, R.dimen.standard_16dp),
                0.0f,
                s.q(restartComposer, R.dimen.standard_16dp),
                4
            ),
            tag = c.Q(restartComposer, R.string.recent_card_title_label)
        ),
        0L, 0L, null, null, titleFontFamily, 0L, null, null, 0L, 0, false, 0, 0, null,
        titleStyle, restartComposer, 0, 0, 65468
    )

    // Inner column holding the rows of the grid
    val gridModifier = PaddingKt.e(Modifier, s.q(restartComposer, R.dimen.commonux_grid_padding))
    val gridPolicy = i.a(Arrangement.f(), Alignment.Companion.k(), restartComposer, 0)
    val gridHash = restartComposer.G()
    val gridLocals = restartComposer.m()
    val gridMaterialized = ComposedModifierKt.e(restartComposer, gridModifier)
    val gridFactory = ComposeUiNode.Companion.a()
    restartComposer.A()
    if (restartComposer.f()) {
        restartComposer.C(gridFactory)
    } else {
        restartComposer.n()
    }
    val gridSetHash =
        ColumnSetterOutlines.setPolicy(restartComposer, gridPolicy, restartComposer, gridLocals)
    if (restartComposer.f() || restartComposer.v() != gridHash) {
        KeyHashOutlines.setKeyHash(gridHash, restartComposer, gridHash, gridSetHash)
    }
    Updater.b(restartComposer, gridMaterialized, ComposeUiNode.Companion.f())

    val lastColumn = maxLines - 1
    // Each step starts a new row of up to maxLines items
    for (currentRow in 0 until maxLines * gridRows - 1 step maxLines) {
        val rowIndex = currentRow == 0
        val rowPolicy = e0.a(Arrangement.e(), Alignment.Companion.l(), restartComposer, 0)
        val rowHash = restartComposer.G()
        val rowLocals = restartComposer.m()
        val rowMaterialized = ComposedModifierKt.e(restartComposer, Modifier)
        val rowFactory = NodeFactoryOutlines.startNode(ComposeUiNode.k, restartComposer)
        if (restartComposer.f()) {
            restartComposer.C(rowFactory)
        } else {
            restartComposer.n()
        }
        val rowSetHash =
            PolicySetterOutlines.setPolicy(restartComposer, rowPolicy, restartComposer, rowLocals)
        if (restartComposer.f() || restartComposer.v() != rowHash) {
            KeyHashOutlines.setKeyHash(rowHash, restartComposer, rowHash, rowSetHash)
        }
        Updater.b(restartComposer, rowMaterialized, ComposeUiNode.Companion.f())

        for (currentColumn in 0 until maxLines) {
            // Items fill rows left to right, so with maxLines 3 the item in row start 3, column 2
            // is items[5].
            val currentItemIndex = currentRow + currentColumn
            // Slots past the last item get a fixed-size spacer instead, so a short final row keeps
            // the same column widths as the full rows.
            if (currentItemIndex < items.size) {
                restartComposer.L(-753442330)
                val boxAlignment = Alignment.Companion.e()
                val boxModifier = i0.u(Modifier, null, 3)
                restartComposer.L(1935547702)
                var start = s.q(restartComposer, R.dimen.commonux_card_padding_start)
                var top = s.q(restartComposer, R.dimen.commonux_card_padding_top)
                val default: Float = 0.toFloat()
                // Only the first row drops its top padding, so the grid starts right under the
                // title and spacing appears only between rows.
                if (rowIndex) {
                    top = default
                }
                val end: Float
                // The first column takes the outer start margin and the last column the end
                // margin. With maxLines 1 the first branch wins, so that single column gets no end
                // margin.
                if (currentColumn == 0) {
                    restartComposer.L(-2027728747)
                    start = s.q(restartComposer, R.dimen.commonux_card_margin_start)
                    restartComposer.F()
                    end = default
                } else if (currentColumn == lastColumn) {
                    restartComposer.L(-2027616775)
                    end = s.q(restartComposer, R.dimen.commonux_card_margin_end)
                    restartComposer.F()
                } else {
                    restartComposer.L(-2027528177)
                    restartComposer.F()
                    end = default
                }
                val paddingValues = b0(start, top, end, default)
                restartComposer.F()

                val itemModifier = testId(
                    modifier = PaddingKt.d(boxModifier, paddingValues),
                    tag = "${rowIndexResourcesId}${currentRow}${currentColumn}"
                )
                val boxPolicy = BoxKt.f(boxAlignment, false)
                val boxHash = restartComposer.G()
                val boxLocals = restartComposer.m()
                val boxMaterialized = ComposedModifierKt.e(restartComposer, itemModifier)
                val boxFactory = NodeFactoryOutlines.startNode(ComposeUiNode.k, restartComposer)
                if (restartComposer.f()) {
                    restartComposer.C(boxFactory)
                } else {
                    restartComposer.n()
                }
                val boxSetHash =
                    BoxSetterOutlines.setPolicy(restartComposer, boxPolicy, restartComposer, boxLocals)
                if (restartComposer.f() || restartComposer.v() != boxHash) {
                    KeyHashOutlines.setKeyHash(boxHash, restartComposer, boxHash, boxSetHash)
                }
                Updater.b(restartComposer, boxMaterialized, ComposeUiNode.Companion.f())
                // Each item draws its own content inside the box set up above; the box's node has
                // to be in place before this call.
                items[currentItemIndex].invoke(restartComposer, 0)
                restartComposer.p()
                restartComposer.F()
            } else {
                restartComposer.L(-752932163)
                j0.a(
                    restartComposer,
                    i0.f(
                        i0.p(
                            Modifier,
                            s.q(restartComposer, R.dimen.commonux_grid_padding)
                        ),
                        s.q(restartComposer, R.dimen.commonux_grid_padding)
                    )
                )
                restartComposer.F()
            }
        }
        // Closes the row node. Every node opened inside the loop must be closed before the next
        // row starts, or later rows nest inside this one.
        restartComposer.p()
    }
    // The two closes end the grid column and then the outer column, in the reverse of the order
    // they were opened.
    restartComposer.p()
    restartComposer.p()
    val endRestartGroup = restartComposer.m0()

    // When recomposition is needed, the function runs again with the same view model; the low bit
    // set in changed forces this rerun.
    endRestartGroup?.G { nextComposer: Composer, _: Int ->
        GridLayoutCardView(
            gridLayoutCardViewModel,
            nextComposer,
            h2.o(changed or 1)
        )
    }
}

/**
 * Text style of the grid card title.
 */
public fun cardTitleTextStyle(composer: Composer): TextStyle {
    composer.L(926541420)
    val defaultStyle = TextStyle(
        androidx.compose.ui.res.b.a(composer, R.color.commonux_recent_card_title_text_color),
        androidx.compose.ui.unit.a.f(16),
        FontWeight.Medium,
        null,
        0L,
        0,
        0L,
        16777208
    )
    composer.F()
    return defaultStyle
}
