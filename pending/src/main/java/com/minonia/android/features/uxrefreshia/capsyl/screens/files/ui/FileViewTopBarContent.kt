package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Re-invokes showFileViewTopBar with the captured arguments.
class FileViewTopBarContent(
    private val fileViewModel: FileViewModel,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Re-runs the top bar with the captured changed flags, with bit 1 set to force
        // recomposition.
        showFileViewTopBar(fileViewModel, composer, h2.o(changed or 1))
    }
}
