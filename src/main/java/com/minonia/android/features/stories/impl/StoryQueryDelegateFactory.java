/*
 * Builds a new StoryQueryDelegate on each get call. It resolves a loader from the dependency
 * factory and stores it as the delegate's worker before returning the delegate.
 */
package com.minonia.android.features.stories.impl;

import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.features.stories.workers.SmartAlbumLoader;

import dagger.internal.Factory;

public final class StoryQueryDelegateFactory implements Factory {
    private final DependencyFactory2 provider;

    public StoryQueryDelegateFactory(DependencyFactory2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the factory yields anything other than a
        // SmartAlbumLoader.
        SmartAlbumLoader loader = (SmartAlbumLoader) this.provider.get();
        StoryQueryDelegate delegate = new StoryQueryDelegate();
        delegate.worker = loader;
        return delegate;
    }
}
