/*
 * Builds a LocalBroadcastWrapper for the Context that its provider yields; it has no shared
 * instance and is constructed with that provider.
 */
package com.minonia.mockable.android.support.v4.content;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates {@link LocalBroadcastWrapper} instances for the provided context.
 */
public final class LocalBroadcastWrapperFactory implements Factory {

    public LocalBroadcastWrapperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // The provider is asked on each get, so every wrapper binds to the context it returns at
        // that moment.
        Context context = contextProvider.get();
        return new LocalBroadcastWrapper(context);
    }
}
