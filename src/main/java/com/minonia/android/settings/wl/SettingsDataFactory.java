/*
 * Dagger factory whose get method builds a new SettingsDataImpl on every call. The factory itself
 * is a single shared object held by a holder class, which Java initialises on the first call to
 * getInstance.
 */
package com.minonia.android.settings.wl;

import dagger.internal.Factory;

public final class SettingsDataFactory implements Factory {

    public static SettingsDataFactory getInstance() {
        return SettingsDataFactory.SettingsDataFactoryHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new SettingsDataImpl();
    }

    private static final class SettingsDataFactoryHolder {
        private static final SettingsDataFactory INSTANCE = new SettingsDataFactory();

        static SettingsDataFactory getInstance() {
            return INSTANCE;
        }
    }
}
