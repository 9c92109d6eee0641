/*
 * Dagger factory that creates a new SafeDescriptionLoader on every get(), resolving the sync
 * settings and entry listener from their providers at that moment; a provider that yields another
 * type fails with ClassCastException.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.util.sync.SyncSettings;

public final class SafeDescriptionLoaderFactory implements dagger.internal.Factory
{
    private final javax.inject.Provider<EntryResolver.EntryListener> loaderConfigProvider;
    private final dagger.internal.Provider syncSettingsProvider;
    
    public SafeDescriptionLoaderFactory(final dagger.internal.Provider syncSettingsProvider, final javax.inject.Provider loaderConfigProvider) {
        this.syncSettingsProvider = syncSettingsProvider;
        this.loaderConfigProvider = loaderConfigProvider;
    }
    
    @Override
    public final Object get() {
        return new SafeDescriptionLoader((SyncSettings)this.syncSettingsProvider.get(), (EntryResolver.EntryListener)this.loaderConfigProvider.get());
    }
}
