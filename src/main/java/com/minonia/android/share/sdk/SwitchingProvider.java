/*
 * Builds one of several helper objects chosen by an integer id fixed at construction. Each helper
 * is created with a single dependency taken from the stored provider. Every get() call asks the
 * provider again and constructs a new instance, so nothing is cached here. The provider must
 * supply the type the selected case casts to.
 */
package com.minonia.android.share.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.minonia.android.util.Logger2;
import com.minonia.android.utils.BackupTimeScheduler;
import com.minonia.android.utils.LogUtils;
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationService;
import com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.messageminder.rcs.MediaDurationReader;
import com.minonia.mobilecomponents.android.snc.utils.SncUtils;
import com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker;

public final class SwitchingProvider implements dagger.internal.Factory {
    private final javax.inject.Provider dependencyProvider;
    /**
     * Selects which helper get() builds. Ids 0 to 5 map to specific cases and every other value
     * falls to the default.
     */
    public final int providerId;

    public SwitchingProvider(javax.inject.Provider dependencyProvider, int providerId) {
        this.providerId = providerId;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int providerId = this.providerId;
        // For example, providerId 3 casts the dependency to AssetManager and returns a new
        // TypefaceLoader. If the provider gave a Logger2 instead, the cast would throw a
        // ClassCastException.
        switch (providerId) {
            case 0:
                return new BackupTimeScheduler((Logger2) this.dependencyProvider.get());
            case 1:
                return new LogUtils((Logger2) this.dependencyProvider.get());
            case 2:
                return new AuthenticationCapability((AuthenticationService) this.dependencyProvider.get());
            case 3:
                return new TypefaceLoader((AssetManager) this.dependencyProvider.get());
            case 4:
                return new MediaDurationReader((Context) this.dependencyProvider.get());
            case 5:
                return new SncUtils((Logger2) this.dependencyProvider.get());
            // Any id outside 0 to 5, including negative ones, lands here and expects a Logger2
            // dependency.
            default:
                return new OutputStreamTracker((Logger2) this.dependencyProvider.get());
        }
    }
}
