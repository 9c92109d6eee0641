package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.f
import androidx.compose.runtime.h2
import androidx.compose.ui.g
import kotlin.jvm.internal.Lambda

/**
 * Recomposition callback for DocumentThumbnail; it replays the call with the captured arguments
 * and ignores the incoming changed value.
 */
internal class DocumentThumbnailLambda(
    private val fileType: String,
    private val modifier: g,
    private val changedFlags: Int
) : Lambda<Unit>(2), (f, Int) -> Unit {

    override fun invoke(composer: f, changed: Int) { // $composer: f, $changed: I
        // The flags get bit 1 forced on before h2.o adjusts them for the re-invoked call.
        DocumentThumbnail(
            h2.o(changedFlags or
                ('\u0001'.toInt())
            ),
            composer,
            modifier,
            fileType
        )
    }
}
