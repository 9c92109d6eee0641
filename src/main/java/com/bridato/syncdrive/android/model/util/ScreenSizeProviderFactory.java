/*
 * Supplies ScreenSizeProvider instances for injection, resolving both providers anew and building
 * a new instance on each get() call. It shares ScreenSizeProvider's package, which lets it reach
 * that class's package-private constructor.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Creates ScreenSizeProvider instances.
 */
public final class ScreenSizeProviderFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<Resources> resourcesProvider;

    private final javax.inject.Provider<WindowManager> windowManagerProvider;

    public ScreenSizeProviderFactory(javax.inject.Provider<Resources> resourcesProvider,
                                      javax.inject.Provider<WindowManager> windowManagerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.windowManagerProvider = windowManagerProvider;
    }

    @Override
    public Object get() {
        return new ScreenSizeProvider(
            this.resourcesProvider.get(),
            this.windowManagerProvider.get());
    }

}
