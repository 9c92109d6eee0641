/*
 * Supplies LibraryScreenViewModel instances to ViewModelProvider by taking one from an injected
 * Provider, ignoring the requested class.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class LibraryScreenViewModelFactory(
    private val libraryScreenViewModelProvider: Provider<LibraryScreenViewModel>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = libraryScreenViewModelProvider.get() as T
}
