/*
 * Adds no members to SettingsCapability2; it only gives More-screen code its own type.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen;

import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

public interface MoreScreenCapability extends SettingsCapability2 {
}
