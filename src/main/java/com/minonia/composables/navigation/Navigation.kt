/*
 * Builds the navigation host from the bottom-bar capabilities by turning each capability tree into
 * routes. Navigation adds one top-level destination per capability and starts at the first one,
 * while addDestination recurses through SettingsCapability2 subServices. Capabilities with
 * children become nested graphs, and leaves become plain screens. Every screen gets its back-stack
 * entry's arguments through LocalNavArguments.
 */
package com.minonia.composables.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2

@Composable
fun Navigation(bottomNavigationBarCapabilities: List<BottomBarCapabilities>) {
    NavHost(
        navController = LocalNavController.current,
        startDestination = bottomNavigationBarCapabilities.first().name
    ) {
        bottomNavigationBarCapabilities.forEach { capability ->
            addDestination(navGraphBuilder = this, navigableCapability = capability)
        }
    }
}

fun addDestination(
    navGraphBuilder: NavGraphBuilder,
    navigableCapability: SettingsCapability2
) {
    // Only subServices that are SettingsCapability2 become destinations, and any others are
    // ignored.
    val childNavigableCapabilities =
        navigableCapability.subServices.filterIsInstance<SettingsCapability2>()
    val route = navigableCapability.name
    if (childNavigableCapabilities.isNotEmpty()) {
        // Capabilities with children become a nested graph whose start screen is the capability itself
        navGraphBuilder.navigation(
            startDestination = route + "_start",
            route = route
        ) {
            // For a parent named settings, the graph route is settings and its own screen is
            // settings_start.
            composable(route + "_start") { backStackEntry ->
                CompositionLocalProvider(LocalNavArguments provides backStackEntry.arguments) {
                    navigableCapability.Content()
                }
            }

            childNavigableCapabilities.forEach { capability ->
                addDestination(navGraphBuilder = this, navigableCapability = capability)
            }
        }
    } else {
        navGraphBuilder.composable(route) { backStackEntry ->
            CompositionLocalProvider(LocalNavArguments provides backStackEntry.arguments) {
                navigableCapability.ContentView()
            }
        }
    }
}
