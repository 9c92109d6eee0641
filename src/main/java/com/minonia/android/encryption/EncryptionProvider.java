/*
 * Keeps one shared EncryptionProvider, created in a holder class that the JVM initializes once,
 * under its class-initialization lock, when create is first called. get returns a new
 * EncryptionSupport on every call.
 */
package com.minonia.android.encryption;

import dagger.internal.Factory;

public final class EncryptionProvider implements Factory {
    private static final class SingletonHolder {
        private static final EncryptionProvider instance = new EncryptionProvider();

        static EncryptionProvider getInstance() {
            return instance;
        }
    }

    public static final EncryptionProvider create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new EncryptionSupport();
    }
}
