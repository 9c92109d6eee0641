/*
 * Declares a single hook that is handed a CapabilityRegistry; what an implementer puts into it is
 * up to that implementer.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog;

import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

public interface SettingsMoreCogListener {
    void register(CapabilityRegistry capabilityRegistry);
}
