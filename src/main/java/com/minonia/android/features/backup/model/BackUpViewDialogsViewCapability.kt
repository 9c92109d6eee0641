/*
 * Shows one of the backup dialogs for a backup view state that also implements
 * BackUpStatusCardActions; any other state renders nothing. The capability always reports itself
 * as enabled and has no sub-services. On each composition it checks the view model's two state
 * flags and picks at most one dialog.
 */
package com.minonia.android.features.backup.model

import androidx.compose.runtime.Composable
import com.minonia.android.features.backup.ShowBackupOnMobileDialog
import com.minonia.android.features.backup.ShowCancelBackupDialog
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardActions
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState

class BackUpViewDialogsViewCapability(
    private val backUpStatusViewModel: BackupViewState,
) : UxCapability {
    override fun isEnabled(): Boolean = true
    override fun setEnabled(value: Boolean) {
        // always enabled, changes are ignored
    }

    /**
     * The identifier is built from this object's toString() text.
     */
    override fun getIdentifier() = CapabilityIdentifier(toString())

    @Composable
    override fun ContentView() {
        if (backUpStatusViewModel is BackUpStatusCardActions){
            val viewModel = backUpStatusViewModel as BackUpStatusCardActions
            // The cancel dialog wins. When statusState is true, the mobile-backup dialog is not
            // shown even if progressState is also true. A null or false value in either flag
            // counts as not set.
            if (viewModel.statusState.value == true) {
                ShowCancelBackupDialog(viewModel)
            } else if (viewModel.progressState.value == true) {
                ShowBackupOnMobileDialog(viewModel)
            }
        }
    }

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()
}
