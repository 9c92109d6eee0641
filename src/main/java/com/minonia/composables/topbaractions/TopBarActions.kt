/*
 * Shows one toolbar action as an icon button: the button's test id, enabled state, icon and
 * content description all come from the provider's toolbar model, and a click hands that same
 * provider back to the caller.
 */
package com.minonia.composables.topbaractions

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.util.testId

@Composable
fun TopBarNavigationButtonView(
    navigationBarCapability: ToolbarCapabilityProvider,
    onActionItemClick: (ToolbarCapabilityProvider) -> Unit
) {
    val toolBarActionModel = navigationBarCapability.toolbar
    IconButton(
        onClick = { onActionItemClick(navigationBarCapability) },
        modifier = Modifier.testId(tag = toolBarActionModel.id),
        enabled = toolBarActionModel.enabled
    ) {
        // The image carries the same test id tag as the button around it.
        Image(
            painter = painterResource(id = toolBarActionModel.icon),
            contentDescription = toolBarActionModel.title,
            modifier = Modifier.testId(tag = toolBarActionModel.id)
        )
    }
}
