/*
 * Draws a bottom tab bar with one item per capability in the list. A tab is highlighted when its
 * route appears in the current destination's hierarchy, and tapping a tab navigates with
 * navigateToTab. The NavController is read from LocalNavController, so an ancestor must provide
 * it. All tab labels share one text-style state, which only ever shrinks, so they stay the same
 * size. navigateToTab pops back to the graph's start destination and saves state on the way,
 * launches single-top and can restore the tab's saved state.
 */
package com.minonia.composables.bottombar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavController

import com.att.personalcloud.R
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.util.dimensionResource
import com.minonia.mobilecomponents.android.common.ux.util.testId
import com.minonia.mobilecomponents.android.common.ux.view.LinkedAutoResizeText
import com.minonia.themes.BottomNavigationBarStyle

/**
 * Draws nothing when bottomBarVisibility is false; otherwise it draws a divider and then the bar.
 */
@Composable
fun BottomNavigationBar(
    bottomBarVisibility: MutableState<Boolean>,
    bottomNavigationBarCapabilities: List<BottomBarCapabilities>,
    bottomNavigationBarStyle:BottomNavigationBarStyle,
    onTagClickEvent: (BottomBarCapabilities) -> Unit,
) {
    val density = LocalDensity.current.density
    val currentOrientation = LocalConfiguration.current.orientation
    // Holds the current locale and is used only as a remember key below.
    val bottomNavigationTextMaxFontSizeScale = Locale.current
    val navStyle = bottomNavigationBarStyle
    // Starts from the style's own label size; the auto-resize callback below only ever lowers the
    // shared size, so all tab labels end up at the smallest size any one of them needed.
    val scaledLabelTextStyle = remember(density, currentOrientation, bottomNavigationTextMaxFontSizeScale) {
        // Keyed on density, orientation and locale, so a change in any of them resets labels to
        // the style's full size and lets them grow back.
        mutableStateOf(navStyle.itemLabelStyle)
    }

    if (bottomBarVisibility.value) {
        Divider(
            color = colorResource(id = R.color.commonux_bottom_bar_divider_color),
            thickness = androidx.compose.ui.res.dimensionResource(id = R.dimen.commonux_divider_thickness)
        )
        BottomNavigation(
            modifier = Modifier
                .height(bottomNavigationBarStyle.height),
            backgroundColor = colorResource(id = R.color.composable_bottom_menu_background),
        ) {
            val navController = LocalNavController.current
            // collectAsState starts at null, so no tab is selected until the flow emits the first
            // back stack entry.
            val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(null)
            //region Creating Bottom Nav Item
            bottomNavigationBarCapabilities.forEach {
                val currentDestination = backStackEntry?.destination
                // Matches against the destination and every parent graph; a destination nested
                // inside a graph routed "photos" still selects the "photos" tab.
                val selected =
                    currentDestination?.hierarchy?.any { d -> d.route == it.getName() } == true
                val enabled = it.isEnabled()
                val restoreState = it.isRestoreState()
                val capabilities = it.getMoreSettings()
                // The disabled colour wins over selection; the selected colour applies only to an
                // enabled, selected tab.
                val onColorValue = if (enabled) {
                    if (selected)
                        colorResource(id = R.color.composable_bottom_menu_item_label_selected)
                    else colorResource(id = R.color.composable_bottom_menu_off_state)
                } else colorResource(id = R.color.composable_bottom_menu_disabled_state)

                // Used only as the unselected content colour, because selection colouring comes
                // from selectedContentColor.
                val onTitleColor = if (enabled) {
                    colorResource(id = R.color.composable_bottom_menu_off_state)
                } else colorResource(id = R.color.composable_bottom_menu_disabled_state)
                BottomNavigationItem(
                    selected = selected,
                    alwaysShowLabel = true,
                    modifier = Modifier
                        .padding(top = navStyle.itemPadding, bottom = navStyle.itemPadding)
                        .testId(capabilities.subtitle)
                        .align(Alignment.CenterVertically),
                    onClick = {
                        if (enabled) {
                            // The callback runs on every enabled tap, even on the tab already
                            // shown, and before any navigation.
                            onTagClickEvent(it)
                            val route = it.getName()
                            // Current route without its "_start" suffix
                            val currentRoute = navController.currentDestination?.route?.removeSuffix("_start")
                            // Tapping the current tab does not navigate: on "files_start" with
                            // route "files", currentRoute becomes "files" and the check fails.
                            if (currentRoute != route) {
                                // The capability's flag is passed as the restore-state argument of
                                // navigateToTab.
                                navController.navigateToTab(route, restoreState)
                            }
                        }
                    },
                    icon = {
                        Icon(
                            modifier = Modifier
                                .padding(bottom = navStyle.iconPaddingBottom),
                            painter = painterResource(id = capabilities.iconResId),
                            contentDescription = null
                        )
                    },
                    label = {
                        LinkedAutoResizeText(
                            stringResource(id = capabilities.dimension),
                            style = scaledLabelTextStyle.value,
                            maxFontSize = dimensionResource(id = R.dimen.bottombar_text_max_font_size),
                            color = onColorValue,
                            maxLines = 2,
                            onTextResized = { updatedTextStyle: TextStyle ->
                                val updatedFontSize = updatedTextStyle.fontSize
                                val currentFontSize = scaledLabelTextStyle.value.fontSize
                                if (updatedFontSize < currentFontSize) {
                                    // Writing the state recomposes every label with the smaller
                                    // style, so their sizes can only go down.
                                    scaledLabelTextStyle.value = updatedTextStyle
                                }
                            }
                        )
                    },
                    selectedContentColor = colorResource(id = capabilities.titleResId),
                    unselectedContentColor = onTitleColor
                )
            }
        }
    }
}

/**
 * Shorthand that never restores the tab's saved state.
 */
fun NavController.navigateToTab(tabRoute: String) =
    navigateToTab(tabRoute, false)

fun NavController.navigateToTab(tabRoute: String, isRestoreState: Boolean) = navigate(tabRoute) {
    // If the graph has no start route, nothing is popped and the tab is simply pushed on top.
    this@navigateToTab.graph.startDestinationRoute?.let { startDestinationRoute ->
        // Pop up to the start destination of the graph
        popUpTo(
            startDestinationRoute,
        ) {
            // Saving the state of popped entries lets a later call with isRestoreState set to true
            // bring the tab back as it was left.
            this.saveState = true
        }
    }
    // Avoids a second copy when the tab's destination is already at the top of the back stack.
    launchSingleTop = true
    // Restore the tab's saved state if requested
    restoreState = isRestoreState
}
