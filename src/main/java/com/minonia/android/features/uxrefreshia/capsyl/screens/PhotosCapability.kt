/*
 * Defines the photos tab for the bottom bar: a route pattern with page and key placeholders, its
 * icon, colour and label, and content that shows PhotosComposable. The tab is always enabled and
 * visible and ignores setEnabled.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens

import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class PhotosCapability(
    private val photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
    private val capabilityManager: CapabilityRegistry
) : BottomBarCapabilities {
    override fun getName() = "photos?page={page}&key={key}"
    override fun getMoreSettings(): CapabilityLayout = 
        CapabilityLayout(R.drawable.asset_nav_photos, R.color.asset_nav_photos_selected, R.string.navigation_menu_photos)

    override fun isEnabled(): Boolean = true
    override fun setEnabled(value: Boolean) {}
    override fun isVisible(): Boolean = true

    override fun isRestoreState(): Boolean = true

    @Composable
    override fun Content() {
        PhotosComposable(photosAndVideosCapabilityHelper, ::onStart)
    }

    /**
     * Passed to PhotosComposable as its start callback; it tells the capability registry about
     * this tab.
     */
    fun onStart() {
        capabilityManager.notifyListeners(this)
    }
}
