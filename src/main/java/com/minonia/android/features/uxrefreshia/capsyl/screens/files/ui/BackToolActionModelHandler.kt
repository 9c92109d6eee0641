/*
 * Acts as a toolbar action function: invoking it with a toolbar provider ignores that provider and
 * only runs the supplied navigateBack callback.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider

internal class BackToolActionModelHandler(
    private val navigateBack: () -> Unit,
) : (ToolbarCapabilityProvider) -> Unit {

    override fun invoke(toolbarProvider: ToolbarCapabilityProvider) {
        navigateBack()
    }
}
