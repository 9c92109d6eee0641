/*
 * Provides one shared factory, created lazily through its holder class, whose get() returns a new
 * NopConsentManager on every call.
 */
package com.minonia.consentsdk.nop;

import dagger.internal.Factory;

public final class NopConsentManagerFactory implements Factory {
    private static final class SingletonHolder {
        private static final NopConsentManagerFactory INSTANCE = new NopConsentManagerFactory();

        static NopConsentManagerFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
    @Override
    public final Object get() {
        // A new instance per call; it keeps no state, so instances are interchangeable.
        return new NopConsentManager();
    }

    public static NopConsentManagerFactory getInstance() {
        return SingletonHolder.getInstance();
    }
}
