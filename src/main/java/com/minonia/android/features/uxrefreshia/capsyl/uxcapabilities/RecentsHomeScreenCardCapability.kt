/*
 * A bottom-bar capability registered under a fixed identifier that is always enabled and has no
 * sub-services. Its content delegates to the activity-scoped HomeMediaViewModel, choosing between
 * the recent-items view and the empty-recents view.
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

class RecentsHomeScreenCardCapability : BottomBarCapability {

    /**
     * The identifier string is what the capability registry matches this capability by, so
     * changing it breaks any lookup by that identifier.
     */
    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("RecentHomeScreenGrid")

    override fun isEnabled(): Boolean = true

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    // Always enabled; the requested state is ignored.
    override fun setEnabled(enabled: Boolean) {
    }

    @Composable
    override fun Content() {
        // Casting the context throws ClassCastException when the view is hosted outside a
        // FragmentActivity.
        val activity = LocalContext.current as FragmentActivity
        // Scoping the view model to the activity makes every composable in that activity share one
        // HomeMediaViewModel and its recent items.
        val homeMediaViewModel = viewModel<HomeMediaViewModel>(viewModelStoreOwner = activity)
        // An empty recentFolderItems list selects the empty state. Any non-empty list, even one
        // item, selects the recents view.
        if (homeMediaViewModel.recentFolderItems.isNotEmpty()) {
            homeMediaViewModel.showRecents(LocalContext.current)
        } else {
            homeMediaViewModel.showEmptyRecents(LocalContext.current)
        }
    }
}
