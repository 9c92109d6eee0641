/*
 * Builds the dataclasses database helper for dependency injection: each get call pulls a context,
 * logger and settings store from its three providers and passes them to a new
 * DataclassesDatabaseHelper.
 */
package com.minonia.android.settings.provider.dataclasses;

import android.content.Context;

import com.minonia.android.settings.SettingsStore;
import com.minonia.android.util.Logger2;

public final class DatabaseHelperFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<SettingsStore> settingsProvider;

    public DatabaseHelperFactory(javax.inject.Provider<Context> contextProvider,
                                 javax.inject.Provider<Logger2> loggerProvider,
                                 javax.inject.Provider<SettingsStore> settingsProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // No instance is cached, so every call yields a separate helper; how often it is asked for
        // is up to the caller.
        return new DataclassesDatabaseHelper(this.contextProvider.get(), this.loggerProvider.get(),
                this.settingsProvider.get());
    }
}
