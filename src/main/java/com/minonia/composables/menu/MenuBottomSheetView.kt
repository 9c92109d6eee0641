/*
 * Shows a modal bottom sheet menu whose header and overflow row depend on flags and items held in
 * the shared MenuViewModel. MenuBottomSheetView builds the sheet and draws a title row with a
 * close button when the view model's primaryItems flag is set. When there are more than five menu
 * items, it passes every item after the fifth to OverflowMenu, which lays them out in a
 * horizontally scrolling row. Closing the sheet by swipe, scrim tap or the close button clears the
 * view model's secondaryItems flag. OverflowMenu keeps one label style shared by all its items, so
 * a resize reported by any item reaches every label.
 */
package com.minonia.composables.menu

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns sheetState and scope; scope launches the hide animation when the close button is
 * tapped, so it must still be active then.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuBottomSheetView(
    title: String?,
    style: MenuViewStyle,
    sheetState: SheetState,
    scope: CoroutineScope,
    menuViewModel: MenuViewModel,
    content: @Composable () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Passing the full screen width as sheetMaxWidth lets the sheet span the screen instead of
    // stopping at Material 3's default maximum sheet width.
    val screenWidth = configuration.screenWidthDp.dp

    // With dragHandle null no handle is drawn, but onDismissRequest still fires on a swipe down or
    // a scrim tap and resets secondaryItems.
    ModalBottomSheet(
        onDismissRequest = { menuViewModel.secondaryItems.value = false },
        sheetState = sheetState,
        sheetMaxWidth = screenWidth,
        dragHandle = null,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(style.backgroundColor)
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // List Header
                if (menuViewModel.primaryItems.value) {
                    // The header row is drawn only while primaryItems is true; otherwise the list
                    // starts at the top padding.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    ) {
                        // This 24dp spacer mirrors the 24dp close button on the right, so the
                        // weighted title stays centered in the row.
                        Spacer(modifier = Modifier.width(24.dp))
                        // A null title shows an empty string, but the row and the close button are
                        // still laid out.
                        Text(
                            text = title ?: "",
                            modifier = Modifier.weight(1f),
                            color = style.foregroundColor,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 21.09.sp
                            )
                        )
                        IconButton(
                            modifier = Modifier.size(24.dp),
                            onClick = {
                                scope.launch {
                                    // hide() suspends until the hide animation ends, and the
                                    // completion handler below runs after that.
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    // invokeOnCompletion also runs if the job is cancelled, so the
                                    // flag is cleared only when the sheet has really become
                                    // hidden.
                                    if (!sheetState.isVisible) {
                                        menuViewModel.secondaryItems.value = false
                                    }
                                }
                            },
                            colors = IconButtonColors(
                                style.backgroundColor,
                                style.foregroundColor,
                                style.backgroundColor,
                                style.foregroundColor
                            ),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.asset_action_close_filled),
                                    contentDescription = stringResource(id = R.string.commonux_close),
                                    modifier = Modifier.size(24.dp),
                                    tint = style.foregroundColor
                                )
                            }
                        )
                    }
                }

                // List Items
                val maxItems = 5
                // totalIndex is the item count, not an index. With 7 items, the check below passes
                // and drop(5) hands items at indices 5 and 6 to OverflowMenu. With 5 or fewer
                // items, no overflow row is drawn, and the first five items are never rendered
                // here.
                val totalIndex = menuViewModel.menuItems.size

                if (totalIndex > maxItems) {
                    val overflowMenuItemCapabilities = menuViewModel.menuItems.drop(maxItems)
                    OverflowMenu(
                        overflowMenuItemCapabilities = overflowMenuItemCapabilities,
                        menuViewModel = menuViewModel,
                        style = style
                    )
                }

                // Additional content
                content()
            }
        }
    )
}

/**
 * Renders each overflow item at a fixed width in one row, and all items share one label style that
 * any of them may shrink.
 */
@Composable
fun OverflowMenu(
    modifier: Modifier = Modifier,
    overflowMenuItemCapabilities: List<MenuItemCapability>,
    menuViewModel: MenuViewModel,
    style: MenuViewStyle
) {
    val fontScale = LocalDensity.current.fontScale
    val configuration = LocalConfiguration.current
    val locale = Locale.current

    // Reset the scaled label style whenever font scale, orientation or locale changes
    var scaledLabelTextStyle by remember(fontScale, configuration.orientation, locale) {
        // The shared style starts as style.textStyle. When any item calls onTextResized, the new
        // style is stored here and every item recomposes with it.
        mutableStateOf(style.textStyle)
    }
    // The row scrolls sideways because items do not shrink to fit; six items at 80dp need 480dp.
    Row(modifier = modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        overflowMenuItemCapabilities.forEach { overflowMenuItemCapability ->
            MenuItemView(
                modifier = Modifier.width(80.dp),
                menuItemCapability = overflowMenuItemCapability,
                menuViewModel = menuViewModel,
                style = style,
                textStyle = scaledLabelTextStyle,
                onTextResized = { scaledLabelTextStyle = it }
            )
        }
    }
}
