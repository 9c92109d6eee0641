/*
 * Fills the provider's three injected fields from dagger providers: injectMembers takes one value
 * from each and assigns the settings store, database helper and logger, in that order, through
 * static setters that write the package-private fields directly. The helper provider is typed
 * Object, so injectDatabaseHelper casts, and a value of any other type fails with
 * ClassCastException.
 */
package com.minonia.android.settings.provider.dataclasses;

import com.minonia.android.util.Logger2;

public final class DataclassesProviderMembersInjector implements dagger.MembersInjector<DataclassesProvider> {
    private final dagger.internal.Provider<DataclassesStore> settingsProvider;
    private final dagger.internal.Provider<Object> databaseHelperProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    public DataclassesProviderMembersInjector(dagger.internal.Provider<DataclassesStore> settingsProvider, dagger.internal.Provider<Object> databaseHelperProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.settingsProvider = settingsProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Only wraps the three providers; nothing is fetched until injectMembers runs.
     */
    public static dagger.MembersInjector<DataclassesProvider> create(dagger.internal.Provider<DataclassesStore> settingsProvider, dagger.internal.Provider<Object> databaseHelperProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new DataclassesProviderMembersInjector(settingsProvider, databaseHelperProvider, loggerProvider);
    }

    @Override
    public void injectMembers(DataclassesProvider instance) {
        // Each call asks the providers again; whether the values are new instances depends on
        // those providers.
        injectSettings(instance, settingsProvider.get());
        injectDatabaseHelper(instance, databaseHelperProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    public static void injectSettings(DataclassesProvider dataclassesProvider, DataclassesStore settings) {
        dataclassesProvider.settings = settings;
    }

    public static void injectDatabaseHelper(DataclassesProvider dataclassesProvider, Object obj) {
        dataclassesProvider.databaseHelper = (DataclassesDatabaseHelper) obj;
    }

    public static void injectLogger(DataclassesProvider dataclassesProvider, Logger2 logger) {
        dataclassesProvider.logger = logger;
    }
}
