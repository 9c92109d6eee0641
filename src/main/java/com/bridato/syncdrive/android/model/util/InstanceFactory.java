/*
 * Dagger factory for AppModule with one shared factory instance: getInstance returns it, and each
 * get call builds a new AppModule.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.ui.application.AppModule;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory {
    /**
     * The nested class is initialized only when instance() first runs, so the JVM creates INSTANCE
     * lazily and exactly once.
     */
    private static final class Holder {
        private static final InstanceFactory INSTANCE = new InstanceFactory();

        static InstanceFactory instance() {
            return INSTANCE;
        }
    }

    public static InstanceFactory getInstance() {
        return Holder.instance();
    }

    @Override
    public final Object get() {
        return new AppModule();
    }
}
