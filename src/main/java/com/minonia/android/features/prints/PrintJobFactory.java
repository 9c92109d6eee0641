/*
 * Returns a fresh PrintActionHandler from each get() call, while the factory itself is a single
 * instance built lazily by the nested holder on first getInstance().
 */
package com.minonia.android.features.prints;

public final class PrintJobFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PrintJobFactory instance = new PrintJobFactory();
    }

    public static PrintJobFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new PrintActionHandler();
    }
}
