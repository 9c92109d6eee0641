/*
 * Each get() call returns a new PrintDialogHandler. The factory is one instance, created by the
 * nested holder's class initialization the first time getInstance() runs.
 */
package com.minonia.android.features.prints;

public final class PrintPreviewFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PrintPreviewFactory instance = new PrintPreviewFactory();
    }

    public static PrintPreviewFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new PrintDialogHandler();
    }
}
