/*
 * Creates a new MessageWrapper, which reaches Looper's static calls, on each get; getInstance
 * returns one factory held by a nested class and built on first use.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class MessageWrapperFactory implements Factory {
    public static MessageWrapperFactory getInstance() {
        return MessageWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new MessageWrapper();
    }

    private static final class InstanceHolder {
        private static final MessageWrapperFactory INSTANCE = new MessageWrapperFactory();

        static MessageWrapperFactory getInstance() {
            return MessageWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
