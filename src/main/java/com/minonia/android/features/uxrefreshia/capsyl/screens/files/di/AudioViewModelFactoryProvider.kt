/*
 * Supplies the FilesViewModelProviderFactory for source id 16, the id FilesCapability routes to
 * its audio factory, by wrapping the application-level view model factory.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.FilesViewModelProviderFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.Factory

class AudioViewModelFactoryProvider(
    // the module instance is not needed to build the factory
    module: FilesModule,
    private val modelFactoryProvider: ApplicationInstanceProvider,
) : Factory<FilesViewModelProviderFactory> {
    override fun get(): FilesViewModelProviderFactory {
        val sourceIds = listOf(16L)
        // Each get() builds a new wrapper, and the cast throws ClassCastException if the provider
        // returns anything other than a FilesViewModel.ViewModelFactory.
        return FilesViewModelProviderFactory(sourceIds, modelFactoryProvider.get() as FilesViewModel.ViewModelFactory)
    }
}
