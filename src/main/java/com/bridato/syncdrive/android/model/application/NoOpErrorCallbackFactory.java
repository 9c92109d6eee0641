/*
 * Dagger factory for NoOpErrorCallback: create() returns one shared factory, while each get()
 * builds a fresh callback.
 */
package com.bridato.syncdrive.android.model.application;

public final class NoOpErrorCallbackFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return new NoOpErrorCallback();
    }

    public static NoOpErrorCallbackFactory create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Class initialisation makes INSTANCE lazy and created only once, without locking.
     */
    private static final class InstanceHolder {
        private static final NoOpErrorCallbackFactory INSTANCE = new NoOpErrorCallbackFactory();

        static NoOpErrorCallbackFactory getInstance() {
            return INSTANCE;
        }
    }
}
