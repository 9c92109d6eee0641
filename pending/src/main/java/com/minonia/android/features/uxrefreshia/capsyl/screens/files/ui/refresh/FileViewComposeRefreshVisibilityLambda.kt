package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.g
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.a
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

/**
 * Shows or hides the top bar, following the view model's detailVisible state.
 */
internal class FileViewComposeRefreshVisibilityLambda(private val fileViewModel: FileViewModel) : Lambda<Unit>(2), (f, Int) -> Unit {

    override fun invoke(composer: f, changed: Int) { // $composer: f, $changed: I
        // When the changed bits show nothing relevant changed and the composer allows skipping,
        // the group is skipped instead of recomposed.
        return if (((changed and 0x000b) == 2) && composer.i()) {
            composer.D()
        } else {
            AnimatedVisibilityKt.c (
                fileViewModel.detailVisible.value as Boolean,
                null,
                EnterExitTransitionKt.g (
                (g.d (
                    0x012c,
                    0,
                    null,
                    6
                    )),
                    2
                ),
                EnterExitTransitionKt.h (
                (g.d(
                    300,
                    0,
                    null,
                    6
                    )),
                    2
                ),
                null,
                a.c (
                    -1597671903,
                    composer,
                    FileViewComposeRefreshTopBarLambda(fileViewModel)
                ),
                composer,
                200064,
                18
            )
        }
    }
}
