/*
 * Adds the home screen's Compose pieces on top of the fixed bottom-bar capability. Two banners and
 * a mobile-data backup dialog appear only while their activity-scoped view-model state is true.
 * The card list is assembled from the capability registry in the order the provider names. The
 * banner and dialog functions render nothing when the composition's context is not a
 * FragmentActivity, because they all start from findActivity.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.capsyl.capability.CapabilityProvider
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.HomeScreenViewModel
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.banners.InitialSyncAlertComposable
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.banners.StoriesLocationReminderComposable
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view.BackUpOnMobileDataDialogAction
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view.showUseMobileDataNetworkConfirmDialog
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability

abstract class HomeScreenCapabilityComposable(
    context: Context,
    apiConfigManager: AppConfig,
    val capabilityManager: CapabilityRegistry,
    private val capabilitySource: CapabilityProvider
): HomeScreenCapability(context, apiConfigManager) {

    @Composable
    private fun findActivity() = LocalContext.current as? FragmentActivity

    @Composable
    fun DisplayInitialSyncAlertFragment() {
        findActivity()?.let {
            // With the activity as owner, every caller in that activity gets the same
            // HomeScreenViewModel instance, so both banners share one view model.
            val homeScreenViewModel = viewModel<HomeScreenViewModel>(it)
            // Starts at false, so the banner stays hidden until the LiveData emits true and
            // disappears again once it emits false.
            val initialSyncAlert by homeScreenViewModel.displayInitialSyncAlert.observeAsState(false)
            if (initialSyncAlert) {
                InitialSyncAlertComposable()
            }
        }
    }

    @Composable
    fun HomeScreenCards() {
        // The provider's name list decides both which cards appear and their order.
        val capabilityNames = capabilitySource.getCapabilities()
        val capabilities = capabilityManager.getCapabilities(BottomBarCapability::class.java)
        // For each name, only the first registered capability that is enabled and whose identifier
        // raw value matches is drawn. A name with no match draws nothing, and a name listed twice
        // draws its card twice.
        capabilityNames.forEach { capabilityName ->
            capabilities.filter { capability ->
                capability.identifier.rawValue == capabilityName && capability.isEnabled
            }.firstOrNull()?.Content()
        }
    }

    @Composable
    fun ShowBackupOnMobileDataConfirmDialog() {
        findActivity()?.let {
            val backupCardStatusViewModel = viewModel<BackUpStatusCardViewModel>(it)
            // collectAsState with no initial value only compiles for a StateFlow, so the dialog
            // starts from the flow's current value.
            val alertState by backupCardStatusViewModel.getMobileDataAlertFlow().collectAsState()

            if (alertState) {
                // The dialog is composed only while the flow holds true. Each of its three choices
                // is passed to the view model as the matching action.
                showUseMobileDataNetworkConfirmDialog(
                    onUseMobileNetwork = { backupCardStatusViewModel.handleMobileDataDialogAction(BackUpOnMobileDataDialogAction.USE_MOBILE_NETWORK) },
                    onAlwaysUseMobileNetwork = { backupCardStatusViewModel.handleMobileDataDialogAction(BackUpOnMobileDataDialogAction.USE_MOBILE_NETWORK_ALWAYS) },
                    onCancel = { backupCardStatusViewModel.handleMobileDataDialogAction(BackUpOnMobileDataDialogAction.CANCEL) })
            }
        }
    }

    @Composable
    fun StoriesLocationReminderFragment() {
        findActivity()?.let {
            val homeScreenViewModel = viewModel<HomeScreenViewModel>(it)
            // Reads a separate LiveData on the same activity-scoped view model used for the sync
            // alert.
            val storiesLocationReminder by homeScreenViewModel.displayStoriesLocationReminder.observeAsState(false)
            if (storiesLocationReminder) {
                StoriesLocationReminderComposable()
            }
        }
    }
}
