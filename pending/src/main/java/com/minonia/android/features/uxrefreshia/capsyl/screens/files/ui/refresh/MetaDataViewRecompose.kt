package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.f
import androidx.compose.runtime.h2
import androidx.compose.ui.g
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda

/**
 * Restart block for MetaDataView. The changed flags are ORed with 1 to force re-evaluation, and
 * default flags pass through unchanged.
 */
internal class MetaDataViewRecompose(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: g,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Lambda(2), kotlin.jvm.functions.Function2<f, Int, Unit> {
    // Re-runs the composable with the captured arguments on recomposition
    override fun invoke(composer: f, changed: Int) {
        FileViewComposableKt.MetaDataView(
            h2.o(changedFlags or 1),
            defaultFlags,
            composer,
            modifier,
            fileViewModel,
            folderItem
        )
    }
}
