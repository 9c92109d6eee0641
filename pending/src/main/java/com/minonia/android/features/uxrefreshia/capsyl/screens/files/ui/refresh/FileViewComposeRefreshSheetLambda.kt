package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.collection.c
import androidx.compose.animation.core.n
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.a0
import androidx.compose.foundation.layout.i0
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.a
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.b
import androidx.compose.ui.g
import androidx.compose.ui.node.ComposeUiNode
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuBottomSheetView
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.c0
import unnamed.ComposeNodeSetup
import unnamed.CompositeKeyUpdater
import androidx.compose.ui.Alignment

/**
 * Sheet body: a clickable full-size box holding either the file or the media view, with the
 * optional menu bottom sheet after it.
 */
internal class FileViewComposeRefreshSheetLambda(
    private val menuViewModel: MenuViewModelImpl,
    private val fileViewModel: FileViewModel,
    private val menuViewStyle: MenuViewStyle,
    private val sheetState: SheetState,
    private val scope: c0,
    private val item: FolderItem
) : Lambda<Unit>(3), (a0, f, Int) -> Unit {

    override fun invoke(it: a0, composer: f, changed: Int) { // $it: a0, $composer: f, $changed: I
        if ((changed and 0x0051 == 16) && composer.i()) {
            composer.D()
        } else {
            // Clicking anywhere on the content toggles detail visibility.
            val modifier = ClickableKt.c(
                i0.d(g.a),
                false,
                null,
                FileViewComposeRefreshToggleDetailLambda(fileViewModel),
                7
            )
            // Inlined Box: create or reuse the layout node, then apply measure policy, locals and modifier
            val measurePolicy = BoxKt.f(Alignment.TopStart, false)
            // The key hash and locals are read before the node starts, so they belong to this
            // position.
            val compositeKeyHash = composer.G()
            val localMap = composer.m()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val constructor = ComposeUiNode.Companion.a()
            // A node can only be emitted with an applier present; without one this fails straight
            // away.
            if (composer.j() == null) {
                n.E()
            }
            composer.A()
            // On first composition a new node is made; otherwise the existing node is reused.
            if (composer.f()) {
                composer.C(constructor)
            } else {
                composer.n()
            }
            val setCompositeKeyHash = ComposeNodeSetup.applyMeasurePolicyAndLocals(composer, measurePolicy, composer, localMap)
            // The hash is written only on insert or when it has changed, which avoids needless
            // writes on reuse.
            if (composer.f() || composer.v() != compositeKeyHash) {
                CompositeKeyUpdater.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.f())
            // Data class types 32 and 64 use MediaContentView; every other type uses
            // FileContentView. The separate group keys keep the two branches' state apart.
            if (item.dataClassType != 32L && item.dataClassType != 64L) {
                composer.L(1377203734)
                FileContentView(72, 4, composer, null, fileViewModel, item)
                composer.F()
            } else {
                composer.L(1377115508)
                MediaContentView(fileViewModel, item, composer, 72)
                composer.F()
            }
            // Closes the box node; the bottom sheet below sits outside it.
            composer.p()
            if (menuViewModel.showBottomSheet.value as Boolean) {
                if (fileViewModel.isDetailReady()) {
                    MenuBottomSheetView(
                        c.Q(composer, R.string.menu_item_more),
                        menuViewStyle,
                        sheetState,
                        scope,
                        menuViewModel,
                        a.c(
                            -141505708,
                            composer,
                            FileViewComposeRefreshFileInfoLambda(fileViewModel, menuViewStyle)
                        ),
                        composer,
                        (0x00039000)
                    )
                } else {
                    // A request to show the sheet before detail is ready is cancelled rather than
                    // left pending.
                    menuViewModel.showBottomSheet.value = false
                }
            }
        }
    }
}
