package com.minonia.composables

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/**
 * Reading this without a provider higher in the tree throws instead of returning a default.
 */
val LocalNavController = staticCompositionLocalOf<NavHostController> { error("No LocalNavController provided") }
