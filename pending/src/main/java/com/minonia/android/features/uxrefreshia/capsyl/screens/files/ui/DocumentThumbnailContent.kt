package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2
import androidx.compose.ui.Modifier

// Re-invokes showDocumentThumbnail with the captured arguments.
class DocumentThumbnailContent(
    private val fileType: String?,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Sets bit 1 on the captured changed flags so the callee recomposes with the same
        // arguments.
        showDocumentThumbnail(h2.o(changed or 1), composer, modifier, fileType)
    }
}
