package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Replays DocumentThumbnail with the captured arguments.
 */
internal class DocumentThumbnailLambda(
    private val fileType: String,
    private val modifier: Modifier,
) {
    // Re-runs the composable with the captured arguments
    @Composable
    operator fun invoke() {
        DocumentThumbnail(fileType, modifier)
    }
}
