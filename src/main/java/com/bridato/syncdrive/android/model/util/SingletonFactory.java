/*
 * get always returns the shared UriParamsBuilder.INSTANCE, and getInstance returns one factory,
 * created when the holder class is first used.
 */
package com.bridato.syncdrive.android.model.util;

public final class SingletonFactory implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return UriParamsBuilder.INSTANCE;
    }

    public static SingletonFactory getInstance() {
        return InstanceHolder.getShared();
    }

    private static final class InstanceHolder {
        private static final SingletonFactory instance = new SingletonFactory();

        static SingletonFactory getShared() {
            return instance;
        }
    }
}
