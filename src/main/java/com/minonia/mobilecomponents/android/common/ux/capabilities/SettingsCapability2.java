package com.minonia.mobilecomponents.android.common.ux.capabilities;

/**
 * A settings capability which provides the information required to display it.
 */
public interface SettingsCapability2 extends UxCapability {

    /**
     * The name of this capability to display.
     *
     * @return The name of the capability to be displayed.
     */
    String getName();

    /**
     * Any layout to be included in the settings list
     *
     * @return The layout for the settings.
     */
    CapabilityLayout getMoreSettings();

    /**
     * Reports whether this settings entry should appear in the settings list at all.
     */
    boolean isVisible();

}
