/*
 * Draws a full-width row with one tinted icon button per bottom bar item, and passes the tapped
 * item back through onClickEvent.
 */
package com.minonia.composables.bottombar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar.BottomBarItem

@Composable
fun GenericBottomAppBar(
    modifier: Modifier = Modifier,
    tintColor: Color = Color.LightGray,
    bottomAppBarCapabilities: List<BottomBarItem>,
    onClickEvent: (BottomBarItem) -> Unit
) {
    Row(modifier = modifier
        .fillMaxWidth(fraction = 1f)) {
        // Every button has weight 1f, so the items share the width evenly: four items get a
        // quarter each. An empty list draws an empty row.
        bottomAppBarCapabilities.forEach { capability ->
            IconButton(onClick = { onClickEvent(capability) }, modifier = Modifier.weight(1f)
            ) {
                // The item's title also serves as the icon's accessibility description.
                Icon(
                    painter = painterResource(capability.icon),
                    contentDescription = capability.title,
                    tint = tintColor // Tint applied to the icon
                )
            }
        }
    }
}
