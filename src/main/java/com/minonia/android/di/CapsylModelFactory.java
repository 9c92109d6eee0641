/*
 * Injection factory that forwards each get to the wrapped CapsylServiceFactory and casts the
 * result to MessageCenterViewModelFactory; the module argument is not kept.
 */
package com.minonia.android.di;

import com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory;
import com.minonia.android.features.uxrefreshia.capsyl.models.MessageCenterViewModelFactory;

import dagger.internal.Factory;

public final class CapsylModelFactory implements Factory {
    private final CapsylServiceFactory provider;

    public CapsylModelFactory(UxRefreshModule uxRefreshModule, CapsylServiceFactory capsylServiceFactory) {
        this.provider = capsylServiceFactory;
    }

    @Override
    public final Object get() {
        // If the wrapped factory returns any other type, this cast throws ClassCastException.
        return (MessageCenterViewModelFactory) this.provider.get();
    }
}
