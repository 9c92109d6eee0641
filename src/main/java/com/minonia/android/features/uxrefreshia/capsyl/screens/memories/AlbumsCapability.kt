/*
 * Provides the native memories entry of the bottom bar: a fixed navigation item, a route pattern
 * with page and key arguments, and an enabled check based on feature flags. Its content shows the
 * native photos and videos screen, and when that screen stops it clears the route-requested flag
 * on the shared helper.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories

import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class AlbumsCapability(
    private val photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
    private val cloudAppFeatureManager: FeatureConfig,
) : BottomBarCapabilities {

    private val navItem = CapabilityLayout(
        iconResId = R.drawable.asset_nav_memories,
        titleResId = R.color.asset_nav_memories_selected,
        dimension = R.string.navigation_menu_memories,
    )

    override fun getMoreSettings(): CapabilityLayout {
        return navItem
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun isRestoreState(): Boolean {
        return true
    }

    override fun setEnabled(enabled: Boolean) {

    }

    // The native albums screen is only used while the PWA memories screen is switched off.
    override fun isEnabled(): Boolean {
        // The native tab needs the PWA flag off and at least one of server flashbacks or server
        // highlights on. MemoriesCapability uses the same server check with the PWA flag on, so at
        // most one of the two memories tabs is enabled. With both server options off, neither is
        // enabled.
        return !cloudAppFeatureManager.isFeatureEnabled("pwaMemoriesEnabled") &&
                (cloudAppFeatureManager.isFeatureEnabled("serverFlashbacks") || cloudAppFeatureManager.isServerHighlightsEnabled())
    }

    override fun getName(): String {
        return "albums?page={page}&key={key}"
    }

    @Composable
    override fun ContentView() {
        OnLifecycle(onStop = ::onScreenStopped)

        MemoriesNativeComposable(photosAndVideosCapabilityHelper)
    }

    /**
     * Registered as the stop callback in ContentView, so each stop sets the helper's
     * route-requested flag back to false.
     */
    fun onScreenStopped() {
        photosAndVideosCapabilityHelper.setRouteRequested(false)
    }
}
