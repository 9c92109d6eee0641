/*
 * Injection factory that forwards each get to the wrapped SaltConfigFactory and casts the result
 * to OfflineBannerViewModelFactory; the module argument is not kept.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModelFactory;

import dagger.internal.Factory;

public final class CapsylUxCapabilitiesFactory implements Factory {
    private final SaltConfigFactory provider;

    public CapsylUxCapabilitiesFactory(UxRefreshModule uxRefreshModule, SaltConfigFactory saltConfigFactory) {
        this.provider = saltConfigFactory;
    }

    @Override
    public final Object get() {
        // If the wrapped factory returns any other type, this cast throws ClassCastException.
        return (OfflineBannerViewModelFactory) this.provider.get();
    }
}
