/*
 * Declares a composition local for the CapabilityRegistry; reading it with no provider throws.
 */
package com.minonia.composables

import androidx.compose.runtime.staticCompositionLocalOf
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

val LocalCapabilityManager = staticCompositionLocalOf<CapabilityRegistry> { error("No LocalCapabilityManager provided") }
