package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.f
import androidx.compose.runtime.h2
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda

/**
 * Restart block for PhotoVideoView. Setting bit 1 on the saved flags marks the call as forced so
 * it recomposes instead of skipping.
 */
internal class PhotoVideoViewRecompose(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val changedFlags: Int
) : Lambda(2), kotlin.jvm.functions.Function2<f, Int, Unit> {
    // Re-runs the composable with the captured arguments on recomposition
    override fun invoke(composer: f, changed: Int) {
        FileViewComposableKt.PhotoVideoView(
            fileViewModel,
            folderItem,
            composer,
            h2.o(changedFlags or 1)
        )
    }
}
