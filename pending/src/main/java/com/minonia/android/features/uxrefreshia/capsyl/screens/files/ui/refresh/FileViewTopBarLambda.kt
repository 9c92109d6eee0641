package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.f
import androidx.compose.runtime.h2
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

/**
 * Recomposition callback for FileViewTopBar with the captured arguments.
 */
internal class FileViewTopBarLambda(private val fileViewModel: FileViewModel, private val changedFlags: Int) : Lambda<Unit>(2), (f, Int) -> Unit {

    override fun invoke(composer: f, changed: Int) { // $composer: f, $changed: I
        return FileViewTopBar(
            fileViewModel,
            composer,
            h2.o(changedFlags or ('\u0001'.toInt()) )
        )
    }
}
