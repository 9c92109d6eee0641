/*
 * Plugs the spotlight tip card carousel into the bottom bar. Whether it appears follows a feature
 * flag, and its content is drawn by a composable backed by a view model from the injected factory.
 */
package com.minonia.android.features.spotlight

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

class SpotlightCarouselCapability(
    private var viewModelFactory: ViewModelProvider.Factory,
    private val featureManager: FeatureConfig,
) : BottomBarCapability {

    override fun getIdentifier() = CapabilityIdentifier("SpotlightHomeScreenCarousel")
    override fun isEnabled(): Boolean = featureManager.isFeatureEnabled("spotlightTipCardsCarousel")
    /**
     * Empty, so enablement can't be changed from outside and follows only the flag read in
     * isEnabled.
     */
    override fun setEnabled(value: Boolean) {}
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    @Composable
    override fun Content() {
        // viewModel returns the same instance across recompositions for the current
        // ViewModelStoreOwner, and calls the factory only when no instance exists yet.
        val viewModel: SpotlightCarouselViewModel = viewModel<SpotlightCarouselViewModel>(factory = viewModelFactory)
        SpotlightCarouselViewComposable(viewModel)
    }
}
