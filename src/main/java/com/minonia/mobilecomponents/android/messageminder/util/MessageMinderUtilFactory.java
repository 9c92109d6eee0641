/*
 * Supplies MessageMinderUtil objects through a Dagger factory. The static create always returns
 * one shared factory instance, and each get call builds a new MessageMinderUtil.
 */
package com.minonia.mobilecomponents.android.messageminder.util;

import dagger.internal.Factory;

public final class MessageMinderUtilFactory implements Factory {

    /**
     * The holder class is initialized only when create first reaches it, which is when the shared
     * instance gets built.
     */
    private static final class InstanceHolder {
        private static final MessageMinderUtilFactory INSTANCE = new MessageMinderUtilFactory();

        static MessageMinderUtilFactory instance() {
            return INSTANCE;
        }
    }

    public static MessageMinderUtilFactory create() {
        return InstanceHolder.instance();
    }

    @Override
    public final Object get() {
        return new MessageMinderUtil();
    }
}
