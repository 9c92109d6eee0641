package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2

/**
 * Compose-facing library screen capability; Content draws its content.
 */
interface LibraryIndexCapability : SettingsCapability2 {
    @Composable
    override fun Content()
}
