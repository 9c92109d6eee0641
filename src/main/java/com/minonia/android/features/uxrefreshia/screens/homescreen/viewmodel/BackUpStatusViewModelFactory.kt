/*
 * Provides a ViewModelProvider.Factory that holds six dependencies as fields. Each time the
 * framework asks for a view model, it passes them in constructor order to a new
 * HomeScreenViewModel.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.util.Logger2
import javax.inject.Provider

/**
 * Creates the [HomeScreenViewModel] with its back-up status dependencies, whatever class is requested.
 */
class BackUpStatusViewModelFactory(private val log: Logger2,
                                   private val  preferencesEndPoint: PreferencesApi,private val  backUpStatusCardViewModel: BackUpStatusCardViewModel,
                                   private val featureManagerProvider: Provider<FeatureConfig>,
                                   private val cloudAppApiConfigManagerProvider: dagger.internal.Provider<*>, private val preferenceManager: PreferenceManager
):
    ViewModelProvider.Factory {

    /**
     * modelClass is never read. Each call returns a new HomeScreenViewModel, and all of these
     * instances share the same stored backUpStatusCardViewModel and providers.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The suppression is needed because the concrete view model is cast to the caller's T only
        // at runtime, without a check.
        @Suppress("UNCHECKED_CAST")
        return HomeScreenViewModel(log, preferencesEndPoint, backUpStatusCardViewModel,featureManagerProvider,cloudAppApiConfigManagerProvider,preferenceManager)
                as T
    }
}
