package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen;

import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

/**
 * Compose-facing library screen capability. Content2 takes the Compose composer and change-flags
 * int, the same parameters the Compose compiler passes to composables.
 */
public interface LibraryScreenCapability2 extends SettingsCapability2 {
    void Content2(androidx.compose.runtime.f composer, int changed);
}
