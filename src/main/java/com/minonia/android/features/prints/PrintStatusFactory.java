/*
 * Gives back a new PrintDescriptionHandler whenever get() is called. The factory itself is created
 * once, lazily, by the nested holder when getInstance() first runs.
 */
package com.minonia.android.features.prints;

public final class PrintStatusFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PrintStatusFactory instance = new PrintStatusFactory();
    }

    public static PrintStatusFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new PrintDescriptionHandler();
    }
}
