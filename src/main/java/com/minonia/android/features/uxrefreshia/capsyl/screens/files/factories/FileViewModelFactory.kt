/*
 * Lets a ViewModelProvider build file-screen view models by returning whatever the injected
 * provider yields, cast unchecked to the requested type without checking modelClass.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModelProvider

class FileViewModelFactory(
    private val fileProvider: FileViewModelProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fileProvider.get() as T
    }
}
