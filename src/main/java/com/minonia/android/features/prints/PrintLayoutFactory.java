/*
 * Produces a new PrintPackageHandler per get() call. The single factory instance comes from the
 * nested holder class, which creates it on first getInstance() access.
 */
package com.minonia.android.features.prints;

public final class PrintLayoutFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PrintLayoutFactory instance = new PrintLayoutFactory();
    }

    public static PrintLayoutFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new PrintPackageHandler();
    }
}
