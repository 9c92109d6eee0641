package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog;

import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability;

/**
 * This is a contract that indicates that the capability includes settings which belong to a settings group.
 */
public interface SettingsCapabilityContract extends UxCapability{

    /**
     * Obtain the settings group this settings item belongs to.
     *
     * @return the settings group to which the settings should be created.
     */
    SettingsGroupIdentifier getSettingsIndex();

}
