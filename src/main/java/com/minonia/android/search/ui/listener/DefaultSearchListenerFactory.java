/*
 * Dagger factory that makes a new DefaultSearchListener on every get. It shares one factory
 * through a lazily loaded holder.
 */
package com.minonia.android.search.ui.listener;

import dagger.internal.Factory;

public final class DefaultSearchListenerFactory implements Factory<DefaultSearchListener> {

    @Override
    public DefaultSearchListener get() {
        return new DefaultSearchListener();
    }

    public static DefaultSearchListenerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class loads, and so makes INSTANCE, only on the first getInstance call. This
     * gives thread-safe lazy creation without locks.
     */
    private static final class InstanceHolder {
        private static final DefaultSearchListenerFactory INSTANCE = new DefaultSearchListenerFactory();

        static DefaultSearchListenerFactory getInstance() {
            return INSTANCE;
        }
    }
}
