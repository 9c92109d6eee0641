package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.g
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.a
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda

/**
 * Shows the menu sheet only while isGeniusAvailable holds for the item.
 */
internal class FileViewComposeRefreshItemLambda(
    private val fileViewModel: FileViewModel,
    private val item: FolderItem,
    private val menuViewModel: MenuViewModelImpl,
    private val menuViewStyle: MenuViewStyle
) : Lambda<Unit>(2), (f, Int) -> Unit {

    override fun invoke(composer: f, changed: Int) { // $composer: f, $changed: I

        // Same skip rule as the other content blocks: no relevant change plus a composer that can
        // skip means the group is skipped.
        return if (((changed and 0x000b == 2) && ((composer.i())))) {
            composer.D()
        } else {
            AnimatedVisibilityKt.c(
                fileViewModel.isGeniusAvailable(item),
                null,
                EnterExitTransitionKt.g(
                    g.d(
                        0x012c,
                        0,
                        null,
                        6
                    ),
                    2
                ),
                EnterExitTransitionKt.h(
                    g.d(
                        0x012c,
                        0,
                        null,
                        6
                    ),
                    2
                ),
                null,
                a.c(
                    -963372894,
                    composer,
                    FileViewComposeRefreshMenuSheetLambda(menuViewModel, item, menuViewStyle)
                ),
                composer,
                200064,
                18
            )
        }
    }
}
