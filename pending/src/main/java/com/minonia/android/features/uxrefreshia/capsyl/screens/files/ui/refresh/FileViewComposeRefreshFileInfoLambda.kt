package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.f
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuViewStyle
import kotlin.jvm.internal.Lambda

/**
 * Bottom sheet body listing the view model's detailItems with the shared menu style.
 */
internal class FileViewComposeRefreshFileInfoLambda(private val fileViewModel: FileViewModel, private val menuViewStyle: MenuViewStyle) : Lambda<Unit>(2), (f, Int) -> Unit {

    override fun invoke(composer: f, changed: Int) { // $composer: f, $changed: I
        // Skips recomposition when nothing relevant changed and the composer allows it.
        return if (((changed and 0x000b) == 2) && composer.i()) {
            composer.D()
        } else {
            FileInfoView(
                null,
                fileViewModel.detailItems,
                menuViewStyle,
                composer,
                (0x00000040),
                1
            )
        }
    }
}
