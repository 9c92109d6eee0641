/*
 * Supplies the mini music player as a lifecycle capability whose content view is
 * MiniPlayerComposable. Its loading state is a LiveData flag that starts false and changes only
 * through setLoading. It always reports itself enabled and lists no sub-services.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import androidx.compose.runtime.Composable
import androidx.lifecycle.MutableLiveData
import com.minonia.android.features.uxrefreshia.capsyl.music.miniplayer.MiniPlayerComposable
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.LifecycleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

class NavigationCapabilityComposable : LifecycleCapability {

    /**
     * Created lazily on first access. Observers obtained from getLoadingState and writes from
     * setLoading therefore share one LiveData instance.
     */
    private val presentingBottomBannerViewValue by lazy {
        MutableLiveData<Boolean>(false)
    }

    override fun getLoadingState(): MutableLiveData<Boolean> = this.presentingBottomBannerViewValue

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)

    override fun isEnabled(): Boolean = true

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    override fun setLoading(isLoading: Boolean) {
        // Assigning value on a LiveData is allowed only on the main thread, so setLoading must be
        // called from it.
        presentingBottomBannerViewValue.value = isLoading
    }

    override fun setEnabled(isEnabled: Boolean) {
        // no-op
    }

    @Composable
    override fun ContentView() {
        MiniPlayerComposable()
    }
}
