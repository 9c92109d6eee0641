/*
 * Supplies a home-screen card capability that is always enabled and has no sub-services. Its
 * Content reads the activity-scoped HomeMediaViewModel and shows favorites when that model holds
 * favorite folder items, otherwise the media composable.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.minonia.android.features.uxrefreshia.capsyl.models.HomeMediaViewModel
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

class FavoritesHomeScreenCardCapability : BottomBarCapability {
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    override fun isEnabled(): Boolean = true

    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("FavoritesHomeScreenGrid")

    /**
     * The argument is ignored, so isEnabled keeps returning true.
     */
    override fun setEnabled(enabled: Boolean) {}

    @Composable
    override fun Content() {
        // The model is scoped to the hosting FragmentActivity, so this card shares one instance
        // with other activity-scoped callers; the cast throws if the context is not a
        // FragmentActivity.
        val homeMediaViewModel: HomeMediaViewModel = viewModel(LocalContext.current as FragmentActivity)
        if (homeMediaViewModel.favoriteFolderItems.isNotEmpty()) {
            homeMediaViewModel.showFavorites(LocalContext.current)
        } else {
            homeMediaViewModel.showMediaComposable(LocalContext.current)
        }
    }
}
