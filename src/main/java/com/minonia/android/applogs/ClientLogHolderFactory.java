/*
 * Dagger factory reached through one shared instance, whose get() returns a new ClientLogHolder on
 * every call.
 */
package com.minonia.android.applogs;

public final class ClientLogHolderFactory implements dagger.internal.Factory {

    public static ClientLogHolderFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new ClientLogHolder();
    }

    /**
     * The JVM creates the shared instance once, when this nested class is first initialized on the
     * first create() call.
     */
    private static final class InstanceHolder {
        static ClientLogHolderFactory getInstance() {
            return instance;
        }
        private static final ClientLogHolderFactory instance = new ClientLogHolderFactory();
    }
}
