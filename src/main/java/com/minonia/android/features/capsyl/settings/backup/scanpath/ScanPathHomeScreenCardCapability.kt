package com.minonia.android.features.capsyl.settings.backup.scanpath

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen.HomeScreenComposable
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import javax.inject.Provider

/**
 * Home screen card that shows the scan path device folders UI; it is shown only while the
 * "scanPathFolderBackup" feature is on.
 */
class ScanPathHomeScreenCardCapability(
    private val deviceFoldersModelFactory: ViewModelProvider.Factory,
    private val featureManagerProvider: Provider<FeatureConfig>
) : BottomBarCapability {

    /**
     * This property represents the capability's identifier.
     * returns The unique identifier of the capability.
     */
    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("ScanPathHomeScreenList")

    /**
     * Indicates whether the capability is enabled.
     *
     * @return true if the capability is enabled, false otherwise.
     */
    override fun isEnabled(): Boolean {
            // Read through the provider on every access, so a change to the feature flag is seen
            // the next time isEnabled is checked.
            return featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup")
        }

    /**
     * Retrieves the list of sub-services associated with the capability.
     * Sub-services defines the list of mobile services
     * associated with the capability.
     * return a list of [MobileService] representing the sub-services.
     */
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    /**
     * Compose function that renders the capability's UI content.
     * It is call to render UI composable.
     */
    @Composable
    override fun Content() {
        (LocalContext.current as FragmentActivity).also {
            // Scoped to the hosting activity rather than the composition, so every composable in
            // that activity that asks for DeviceFoldersViewModel with the same owner gets one
            // shared instance. The cast above throws if the composition is not hosted in a
            // FragmentActivity.
            val deviceFoldersViewModel = viewModel<DeviceFoldersViewModel>(
                viewModelStoreOwner = it,
                factory = deviceFoldersModelFactory,
                extras = it.defaultViewModelCreationExtras
            )
            // Called inside also, so the UI is only built once the activity cast and the view
            // model lookup have succeeded.
            HomeScreenComposable(deviceFoldersViewModel)
        }
    }

    /**
     * A function that sets the enabled state of the object.
     *
     * @param enabled When `true`, the object is enabled. When `false`, the object is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        // not needed for this class;
    }
}
