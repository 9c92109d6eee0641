/*
 * Exposes the backup status icon as a UxCapability with no sub-services. Content draws
 * BackUpStatusIconView for the given BackupViewState only while the Compose-backed enabled flag is
 * true, so setEnabled(false) removes the icon on the next recomposition.
 */
package com.minonia.mobilecomponents.android.common.ux.components.backup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState
import java.util.Collections

/**
 * Component that shows the backup status profile view backed by a view model.
 */

class BackUpStatusProfileView(private val backUpStatusViewModel: BackupViewState) :
    UxCapability {
    /**
     * Starts as true; Content reads it through isEnabled, so writes made by setEnabled trigger
     * recomposition.
     */
    private val enabledState = mutableStateOf(true)

    override fun getIdentifier(): CapabilityIdentifier {
        return BackupStatusKeys.getProfile()
    }

    override fun getSubServices(): List<MobileService> {
        // Collections.emptyList returns an immutable list, so callers cannot add children through
        // it.
        return Collections.emptyList()
    }

    override fun isEnabled(): Boolean = enabledState.value

    override fun setEnabled(value: Boolean) {
            enabledState.value = value
        }

    @Composable
    override fun Content() {
        if(isEnabled()) {
            BackUpStatusIconView(backUpStatusViewModel)
        }
    }
}
