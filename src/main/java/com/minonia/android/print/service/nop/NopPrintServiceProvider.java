/*
 * Dagger factory that builds a new empty print service on each get call. The factory itself is a
 * singleton. The nested holder class creates it the first time getInstance is called.
 */
package com.minonia.android.print.service.nop;

import dagger.internal.Factory;

public final class NopPrintServiceProvider implements Factory {
    public static NopPrintServiceProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new NopPrintService();
    }

    private static final class SingletonHolder {
        private static final NopPrintServiceProvider INSTANCE;

        static NopPrintServiceProvider getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new NopPrintServiceProvider();
        }
    }
}
