/*
 * On each call, looks up the view model's pair for the captured folder item: an Int plus a
 * StateFlow of a nullable Bitmap.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import android.graphics.Bitmap
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.Pair
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.StateFlow

internal class ThumbnailSourceProvider(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem
) : Lambda<Pair<Int, StateFlow<Bitmap?>>?>(0), kotlin.jvm.functions.Function0<Pair<Int, StateFlow<Bitmap?>>?> {
    override fun invoke(): Pair<Int, StateFlow<Bitmap?>>? {
        // A null result from getItemPair is returned as is, so callers must handle it.
        return fileViewModel.getItemPair(folderItem)
    }
}
