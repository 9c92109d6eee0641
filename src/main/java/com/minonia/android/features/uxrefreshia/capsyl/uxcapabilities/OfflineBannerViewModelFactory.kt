/*
 * Returns whatever the injected provider's get() yields, cast unchecked to the requested type;
 * modelClass is ignored, so a mismatch shows up only where the caller uses the result.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.device.DeviceProviderFactory

/**
 * ViewModelFactory to create an instance of [OfflineBannerViewModel]
 */
class OfflineBannerViewModelFactory(
    private val offlineBannerViewModelProvider: DeviceProviderFactory
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = offlineBannerViewModelProvider.get() as T
}
