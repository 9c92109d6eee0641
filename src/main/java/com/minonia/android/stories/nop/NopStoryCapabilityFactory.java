/*
 * Dagger factory for the no-op story capability: every create() call returns the same factory
 * instance, but each get() returns a fresh NopStoryCapability.
 */
package com.minonia.android.stories.nop;

import dagger.internal.Factory;

public final class NopStoryCapabilityFactory implements Factory {

    public static NopStoryCapabilityFactory create() {
        return NopStoryCapabilityFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new NopStoryCapability();
    }

    /**
     * Class initialization of this holder runs once, on first use, so INSTANCE is built lazily and
     * shared by all callers.
     */
    private static final class InstanceHolder {

        private static final NopStoryCapabilityFactory INSTANCE = new NopStoryCapabilityFactory();

        static NopStoryCapabilityFactory getInstance() {
            return INSTANCE;
        }
    }
}
