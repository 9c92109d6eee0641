/*
 * Wraps a backup status description as a UxCapability whose visibility is driven by Compose state.
 * The constructor supplies the text styles, the BackupViewState and the child capabilities.
 * Content renders the composable of the same name, passing itself, the state and both styles, but
 * only while the enabled flag is true. getSubServices exposes the child capabilities as this
 * capability's sub-services.
 */
package com.minonia.mobilecomponents.android.common.ux.components.backup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState

/**
 * This is component, provider with a Viewmodel backed status and description concatenated as text
 */
class BackUpStatusDescriptionView(
    private val titleTextStyle: TextStyle,
    private val subTitleTextStyle: TextStyle,
    private val statusModel: BackupViewState,
    private val items: List<UxCapability>
) : UxCapability {
    /**
     * Starts as true and is backed by mutableStateOf, so a setEnabled call recomposes any Content
     * that has read it.
     */
    private val enabledState = mutableStateOf(true)

    override fun getIdentifier(): CapabilityIdentifier = BackupStatusKeys.getDescriptionCapability()

    override fun isEnabled(): Boolean = enabledState.value

    override fun setEnabled(value: Boolean) {
            enabledState.value = value
        }

    override fun getSubServices(): List<MobileService> = items

    @Composable
    override fun Content() {
        if (isEnabled()) {
            BackUpStatusDescriptionView(this, statusModel, titleTextStyle, subTitleTextStyle)
        }
    }
}
