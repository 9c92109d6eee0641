package com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel

/**
 * Creates the files list view model for the given source ids (for example 4 for documents)
 * through the assisted view model factory.
 */
class FilesViewModelProviderFactory(
    private val sourceIds: List<Long>,
    private val viewModelFactory: FilesViewModel.ViewModelFactory,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelFactory.create(sourceIds) as T
    }
}
