/*
 * No-argument refresh action that first clears the captured loading flag and then asks the view
 * model to load the folder item again.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.MutableState

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for MetaDataView refresh action lambda.
class MetaDataViewRefreshAction(
    private val fileViewModel: FileViewModel,
    private val loading: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        loading.value = false
        fileViewModel.loadFolderItem()
    }
}
