/*
 * Dagger Factory that returns a new ThreadUtils on every get() call. The factory itself is a
 * single instance, held by a nested class and created on first getInstance().
 */
package com.minonia.mockable.java.lang;

import dagger.internal.Factory;

public final class ThreadUtilsFactory implements Factory {

    @Override
    public final Object get() {
        return new ThreadUtils();
    }

    public static ThreadUtilsFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final ThreadUtilsFactory INSTANCE = new ThreadUtilsFactory();

        private SingletonHolder() {
        }

        static ThreadUtilsFactory getInstance() {
            return INSTANCE;
        }
    }
}
