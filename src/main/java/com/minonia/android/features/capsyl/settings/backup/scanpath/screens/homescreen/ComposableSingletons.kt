/*
 * Holds one mutable composable lambda inside nested singleton objects and exposes it as a plain
 * Java field, so lazy list code can pass that same instance as an item's content.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    object ScanPathHomeScreenComposableKt {
        // Lazy list item that only adds a 12 dp spacer
        @JvmField
        var itemLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.width(12.dp))
        }
    }
}
