/*
 * Always hands back the single MemoriesPwaViewModel it was built with, ignoring modelClass. The
 * overload that receives CreationExtras first loads that instance with the navigation controller
 * and tab capability read from its two companion keys. The plain overload returns the instance
 * unchanged.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavHostController

import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModel

class MemoriesPwaViewModelFactory(
    private val viewModel: MemoriesPwaViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        viewModel.run {
            // An absent key reads as null, and that null is passed straight to the setter.
            setNavController(extras[navArgsKey])
            setUxCapabilities(extras[uxCapabilityKey])
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    companion object {
        /**
         * Each key is an anonymous object, so callers must use these exact instances when filling
         * CreationExtras.
         */
        val navArgsKey = object : CreationExtras.Key<NavHostController?> {}
        val uxCapabilityKey = object : CreationExtras.Key<TabbedViewModel?> {}
    }
}
