/*
 * Injection factory that forwards each get to the wrapped SaltConfigFactory and casts the result
 * to FlashbackViewModelFactory; the module argument is not kept.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.minonia.android.features.uxrefreshia.capsyl.models.FlashbackViewModelFactory;

import dagger.internal.Factory;

public final class CapsylSaltModelFactory implements Factory {
    private final SaltConfigFactory saltConfig;

    public CapsylSaltModelFactory(UxRefreshModule uxRefreshModule, SaltConfigFactory saltConfigFactory) {
        this.saltConfig = saltConfigFactory;
    }

    @Override
    public final Object get() {
        // If the wrapped factory returns any other type, this cast throws ClassCastException.
        return (FlashbackViewModelFactory) this.saltConfig.get();
    }
}
