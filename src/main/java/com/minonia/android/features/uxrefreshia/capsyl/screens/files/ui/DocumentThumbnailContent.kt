/*
 * Captures a file type string and a modifier, and draws a DocumentThumbnail with them when
 * invoked.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.DocumentThumbnail

// Re-invokes showDocumentThumbnail with the captured arguments.
class DocumentThumbnailContent(
    private val fileType: String?,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // fileType must be non-null by the time this runs, because the !! throws otherwise.
        DocumentThumbnail(fileType!!, modifier)
    }
}
