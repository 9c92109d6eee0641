/*
 * Hands a view model to ViewModelProvider by returning whatever the wrapped
 * LocalFileViewModelFactory produces.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.features.capsyl.settings.backup.scanpath.models.LocalFileViewModelFactory

class FileProviderViewModelFactory(
    private val fileProvider: LocalFileViewModelFactory
): ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return fileProvider.get() as T
    }
}
