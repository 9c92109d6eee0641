/*
 * Dagger factory whose get method builds a new SettingsImpl on every call. The factory itself is a
 * single shared object held by a holder class, which Java initialises on the first call to
 * getInstance.
 */
package com.minonia.android.settings.wl;

import dagger.internal.Factory;

public final class SettingsImplFactory implements Factory {

    public static SettingsImplFactory getInstance() {
        return SettingsImplFactory.SettingsImplFactoryHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new SettingsImpl();
    }

    private static final class SettingsImplFactoryHolder {
        private static final SettingsImplFactory INSTANCE = new SettingsImplFactory();

        static SettingsImplFactory getInstance() {
            return INSTANCE;
        }
    }
}
