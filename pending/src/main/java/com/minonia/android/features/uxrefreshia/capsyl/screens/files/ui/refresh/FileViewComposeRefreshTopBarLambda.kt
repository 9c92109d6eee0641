package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.e
import androidx.compose.runtime.f
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

/**
 * AnimatedVisibility content that shows the top bar; the scope and incoming flags are not used.
 */
internal class FileViewComposeRefreshTopBarLambda(private val fileViewModel: FileViewModel) : Lambda<Unit>(3), (e, f, Int) -> Unit {

    override fun invoke(scope: e, composer: f, changed: Int) { // $this$AnimatedVisibility: e, $composer: f, $changed: I
        FileViewTopBar(
            fileViewModel,
            composer,
            ('\b'.toInt())
        )
    }
}
