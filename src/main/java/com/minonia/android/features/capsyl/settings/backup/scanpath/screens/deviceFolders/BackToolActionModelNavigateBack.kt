/*
 * Adapts a navigateBack callback to the toolbar action signature; the ToolbarCapabilityProvider
 * argument is ignored and each call runs navigateBack.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider

internal class BackToolActionModelNavigateBack(
    val navigateBack: () -> Unit
) : (ToolbarCapabilityProvider) -> Unit {
    override fun invoke(it: ToolbarCapabilityProvider) {
        navigateBack.invoke()
    }
}
