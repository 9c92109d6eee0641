/*
 * Holds eight fixed settings-group identifiers, each built once from its own upper-case key when
 * the class loads, and hands them out through static getters. Every getter returns the same shared
 * instance on every call, so callers all see one object per group. There is no instance state and
 * no order in which the getters must be called.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog;

import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier;

public final class SettingsMoreCapabilities {

    /**
     * Each constant is created during class initialization, before any getter can run, so no
     * getter ever returns null.
     */
    private static final SettingsGroupIdentifier ABOUT = new SettingsGroupIdentifier("ABOUT");

    private static final SettingsGroupIdentifier SETTINGS = new SettingsGroupIdentifier("SETTINGS");

    private static final SettingsGroupIdentifier UTILITIES = new SettingsGroupIdentifier("UTILITIES");

    private static final SettingsGroupIdentifier DEBUG_OPTIONS = new SettingsGroupIdentifier("DEBUG_OPTIONS");

    private static final SettingsGroupIdentifier LOGOUT = new SettingsGroupIdentifier("LOGOUT");

    private static final SettingsGroupIdentifier LOGO = new SettingsGroupIdentifier("LOGO");

    private static final SettingsGroupIdentifier SEND_LOGS = new SettingsGroupIdentifier("SEND_LOGS");

    private static final SettingsGroupIdentifier STORAGE_METER = new SettingsGroupIdentifier("STORAGE_METER");

    /**
     * Returns the shared ABOUT instance rather than building a new identifier, so two calls give
     * the identical object.
     */
    public static SettingsGroupIdentifier getAbout()
    {
        return ABOUT;
    }

    public static SettingsGroupIdentifier getDebugOptions()
    {
        return DEBUG_OPTIONS;
    }

    public static SettingsGroupIdentifier getLogo()
    {
        return LOGO;
    }

    public static SettingsGroupIdentifier getLogout()
    {
        return LOGOUT;
    }

    public static SettingsGroupIdentifier getSendLogs()
    {
        return SEND_LOGS;
    }

    public static SettingsGroupIdentifier getSettings()
    {
        return SETTINGS;
    }

    public static SettingsGroupIdentifier getStorageMeter()
    {
        return STORAGE_METER;
    }

    public static SettingsGroupIdentifier getUtilities()
    {
        return UTILITIES;
    }
}
