/*
 * Creates one TabbedViewModel on the first create call and returns that same instance on every
 * later call to this factory, whatever modelClass is requested, which is why the cast is
 * unchecked.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import android.content.res.Resources
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import javax.inject.Provider

class TabbedViewModelFactory(private val topBarModel: CardContentState,
                             private val bottomBarModel: ThemeCapabilityProvider,
                             private val capabilityManager: CapabilityRegistry,
                             private val analyticsService: AnalyticsService,
                             private val fontFamily: FontFamily,
                             private val resources: Resources,
                             private val featureManagerProvider: Provider<FeatureConfig>
): ViewModelProvider.Factory {
    /**
     * Public; reading it before the first create call throws UninitializedPropertyAccessException.
     */
    lateinit var tabbedViewModel: TabbedViewModel

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!::tabbedViewModel.isInitialized) {
            // Read only when the model is built, so a later change to this resource does not reach
            // the cached model.
            val onlyEnabled = resources.getBoolean(R.bool.display_only_enabled_capabilities)
            tabbedViewModel =
                TabbedViewModel(
                    topBarModel, bottomBarModel, capabilityManager,
                    analyticsService, fontFamily, onlyEnabled, featureManagerProvider
                )
        }

        return tabbedViewModel as T
    }
}
