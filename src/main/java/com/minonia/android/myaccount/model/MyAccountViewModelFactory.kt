/*
 * Produces the My Account view model from the held Resources and feature config provider.
 */
package com.minonia.android.myaccount.model

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import javax.inject.Provider

class MyAccountViewModelFactory(private val resources: Resources, private val featureManagerProvider: Provider<FeatureConfig>): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyAccountViewModel(resources, featureManagerProvider) as T
    }

}
