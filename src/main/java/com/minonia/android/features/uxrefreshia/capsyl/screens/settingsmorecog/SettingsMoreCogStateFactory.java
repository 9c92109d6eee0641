/*
 * Supplies SettingsMoreCogState objects for injection: create hands back one shared factory, and
 * every get call builds a fresh, collapsed state.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog;

import dagger.internal.Factory;

public final class SettingsMoreCogStateFactory implements Factory {

    public static SettingsMoreCogStateFactory create()
    {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get()
    {
        return new SettingsMoreCogState();
    }

    /**
     * Lazy holder: the JVM initializes this class on the first create call, and class
     * initialization is thread-safe, so INSTANCE is built once without locking.
     */
    private static final class InstanceHolder
    {
        private static final SettingsMoreCogStateFactory INSTANCE = new SettingsMoreCogStateFactory();

        static SettingsMoreCogStateFactory getInstance()
        {
            return InstanceHolder.INSTANCE;
        }
    }
}
