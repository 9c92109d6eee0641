/*
 * Builds a MessageCenterViewModel from the inbox manager, feature-config provider and analytics
 * service it was given, whatever ViewModel class is requested.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.InboxManager
import javax.inject.Provider

class MessageCenterViewModelFactory(
    private val analyticsInboxManager: InboxManager,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val analyticsService: AnalyticsService
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new instance is made on every create call; any reuse is left to the ViewModelProvider
        // that calls this factory.
        return MessageCenterViewModel(
            analyticsInboxManager, featureManagerProvider, analyticsService
        ) as T
    }
}
