/*
 * Shows a top-bar icon button that opens a dropdown listing the entries of a ContextualMenuState.
 * The state's isVisible flag is the only switch for the menu: the button sets it true, and both
 * dismissal and an item tap set it false. A tap on an item then forwards the current Android
 * context, the item and its zero-based position to state.onMenuItemClick.
 */
package com.minonia.composables.topbaractions.contextualmenu

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.themes.menuItemTextStyle

/**
 * The icon and its content description come from actionbarModel, while everything the menu shows
 * and does comes from state.
 */
@VisibleForTesting
@Composable
internal fun ContextualMenuView(
    state: ContextualMenuState,
    actionbarModel: ToolBarActionModel,
) {
    // Read once during composition so that the click lambdas below can pass it on later, when
    // LocalContext cannot be read.
    val context = LocalContext.current
    Box(
        modifier = androidx.compose.ui.Modifier
            .wrapContentSize(Alignment.TopEnd),
        contentAlignment = Alignment.TopEnd,
    ) {
        // Only opens the menu; closing is left to the dropdown's dismiss and item handlers.
        IconButton(
            modifier = androidx.compose.ui.Modifier.testTag("contextualMenuButton"),
            onClick = {
                state.isVisible = true
            }
        ) {
            Image(
                painter = painterResource(actionbarModel.icon),
                contentDescription = actionbarModel.title
            )
        }
        // Recomposes open or closed as isVisible changes; the offset shifts the menu from the
        // button's top-end corner by dimension resources.
        DropdownMenu(
            expanded = state.isVisible,
            onDismissRequest = {
                state.isVisible = false
            },
            offset = DpOffset(
                x = dimensionResource(id = R.dimen.contextual_menu_position_offset_x),
                y = dimensionResource(id = R.dimen.contextual_menu_position_offset_y),
            ),
        ) {
            // The position counter runs alongside forEach, so item positions follow the order of
            // menuItems.
            var i = 0
            state.menuItems.forEach {
                // Copied into a val because the lambda captures the variable, not its value at
                // this point: with three items, capturing i directly would report 3 for every tap.
                val index = i
                val menuItem = it
                DropdownMenuItem(
                    onClick = {
                        state.isVisible = false
                        state.onMenuItemClick(context = context, menuItem = menuItem, index = index)
                    }
                ) {
                    Row(
                        modifier = androidx.compose.ui.Modifier
                            .background(androidx.compose.ui.graphics.Color.Transparent)
                            .wrapContentSize()
                            .testTag(menuItem.id.toString()),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,

                        ) {
                        // The left and right spacers give the label its horizontal margins, since
                        // the row only wraps its content.
                        Spacer(
                            modifier = androidx.compose.ui.Modifier.width(
                                width = dimensionResource(
                                    id = R.dimen.contextual_menu_item_margin_left,
                                )
                            )
                        )
                        Text(
                            text = menuItem.label,
                            style = menuItemTextStyle(),
                        )
                        Spacer(
                            modifier = androidx.compose.ui.Modifier.width(
                                width = dimensionResource(
                                    id = R.dimen.contextual_menu_item_margin_right,
                                )
                            )
                        )
                    }
                }
                // Incremented after the item is built, so the first item gets position 0.
                i++
            }
        }
    }
}
