/*
 * Dagger factory kept as a lazily created singleton; create returns that one instance, while each
 * get builds a new DefaultFileStreamOpener.
 */
package com.minonia.mobilecomponents.android.clientsync.io;

public final class DefaultFileStreamOpenerFactory implements dagger.internal.Factory {

    private static final class Holder {
        private static final DefaultFileStreamOpenerFactory INSTANCE = new DefaultFileStreamOpenerFactory();
    }

    public static DefaultFileStreamOpenerFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new DefaultFileStreamOpener();
    }
}
