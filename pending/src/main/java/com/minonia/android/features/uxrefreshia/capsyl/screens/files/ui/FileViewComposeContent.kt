package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for FileViewCompose top bar lambda.
class FileViewComposeContent(
    private val fileViewModel: FileViewModel
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // When the parameters are unchanged and the composer allows skipping, the previous output
        // is kept and the top bar is not rebuilt.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes 8 as the changed flags for the view model argument.
            showFileViewTopBar(fileViewModel, composer, 8)
        }
    }
}
