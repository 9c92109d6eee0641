/*
 * Exposes the top bar state through composition with no default value.
 */
package com.minonia.mobilecomponents.android.common.ux.topbar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reading it with no provider throws IllegalStateException.
 */
public val LocalTopAppBarData: ProvidableCompositionLocal<TopBarState> = staticCompositionLocalOf { error("Not Provided") }
