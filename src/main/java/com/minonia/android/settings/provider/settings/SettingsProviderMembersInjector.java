package com.minonia.android.settings.provider.settings;

import com.minonia.android.util.Logger;

/**
 * Sets the protected logger of SettingsProvider for the application's injector.
 */
public final class SettingsProviderMembersInjector {

    private SettingsProviderMembersInjector() {
    }

    public static void injectLogger(SettingsProvider instance, Logger logger) {
        instance.logger = logger;
    }
}
