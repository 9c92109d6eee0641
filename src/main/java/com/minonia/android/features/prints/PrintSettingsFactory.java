/*
 * get() returns a newly created PrintActivityHandler every time. getInstance() always hands back
 * the one factory built lazily inside the nested holder class.
 */
package com.minonia.android.features.prints;

public final class PrintSettingsFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PrintSettingsFactory instance = new PrintSettingsFactory();
    }

    public static PrintSettingsFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new PrintActivityHandler();
    }
}
