package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.application.ScopedProvider;

import dagger.internal.Provider;

/**
 * The scope of the data adapters: each provider wrapped here builds its object once.
 */
public final class AdapterScope {

    private AdapterScope() {
    }

    public static ScopedProvider scoped(Provider<?> provider) {
        return new ScopedProvider(provider);
    }
}
