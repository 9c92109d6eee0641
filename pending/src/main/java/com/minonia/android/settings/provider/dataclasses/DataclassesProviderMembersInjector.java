package com.minonia.android.settings.provider.dataclasses;

import com.minonia.android.util.Logger2;

public final class DataclassesProviderMembersInjector implements dagger.MembersInjector<DataclassesProvider> {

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
