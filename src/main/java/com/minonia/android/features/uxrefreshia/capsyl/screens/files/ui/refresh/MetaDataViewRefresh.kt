/*
 * Clears the shared loading flag, then asks the view model to reload the folder item.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class MetaDataViewRefresh(
    private val fileViewModel: FileViewModel,
    private val loading: MutableState<Boolean>
) : Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // This runs first, so the flag already reads false even if loadFolderItem throws.
        loading.value = false
        fileViewModel.loadFolderItem()
    }
}
