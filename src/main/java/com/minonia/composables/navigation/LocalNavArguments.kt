/*
 * Exposes the current destination's argument Bundle to composables; reading it without a provider
 * fails.
 */
package com.minonia.composables.navigation

import android.os.Bundle
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalNavArguments: ProvidableCompositionLocal<Bundle?> = compositionLocalOf {
    error("No LocalNavArguments provided")
}
