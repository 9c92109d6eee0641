/*
 * Builds either a LocalizationUrlProvider or a StorageHelper, chosen once by which constructor was
 * used. Both kinds share the same five untyped provider fields, so what each field holds depends
 * on type. get() casts every result to the type its branch expects, and a wrong binding fails with
 * ClassCastException there.
 */
package com.minonia.android.utils.localization;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager;
import com.minonia.mobilecomponents.android.storage.StorageHelper;
import com.minonia.mobilecomponents.android.storage.StorageSettings;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalizationFactory implements Factory {
    // Selects which object get() builds: 0 for LocalizationUrlProvider, otherwise StorageHelper.
    public final int type;
    private final javax.inject.Provider logProvider;
    /**
     * Shared slot with the next three fields. For type 0 they hold the LocalizationManager,
     * Resources, TextWrapper and SncConfigProvider providers. For type 1 they hold the
     * StorageSettings, MockableFile, HandlerWrapper and Context providers.
     */
    private final Provider managerOrSettingsProvider;
    private final javax.inject.Provider resourcesOrFileProvider;
    private final javax.inject.Provider textOrHandlerProvider;
    private final javax.inject.Provider configOrContextProvider;

    public LocalizationFactory(javax.inject.Provider log, Provider localizationManager, javax.inject.Provider resources, javax.inject.Provider textWrapper, javax.inject.Provider sncConfig) {
        this.type = 0;
        this.logProvider = log;
        this.managerOrSettingsProvider = localizationManager;
        this.resourcesOrFileProvider = resources;
        this.textOrHandlerProvider = textWrapper;
        this.configOrContextProvider = sncConfig;
    }

    /**
     * The last argument, storageSettings, fills managerOrSettingsProvider, the slot the first
     * constructor uses for localizationManager. The file, handlerWrapper and context arguments
     * fill the resources, text and config slots in that order.
     */
    public LocalizationFactory(javax.inject.Provider log, javax.inject.Provider file, javax.inject.Provider handlerWrapper, javax.inject.Provider context, Provider storageSettings) {
        this.type = 1;
        this.logProvider = log;
        this.resourcesOrFileProvider = file;
        this.textOrHandlerProvider = handlerWrapper;
        this.configOrContextProvider = context;
        this.managerOrSettingsProvider = storageSettings;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return new LocalizationUrlProvider((Logger2) this.logProvider.get(), (LocalizationManager) this.managerOrSettingsProvider.get(), (Resources) this.resourcesOrFileProvider.get(), (TextWrapper) this.textOrHandlerProvider.get(), (SncConfigProvider) this.configOrContextProvider.get());
            // Any type other than 0 builds a StorageHelper, but the constructors only ever set 0
            // or 1.
            default:
                return new StorageHelper((Logger2) this.logProvider.get(), (MockableFile) this.resourcesOrFileProvider.get(), (HandlerWrapper) this.textOrHandlerProvider.get(), (Context) this.configOrContextProvider.get(), (StorageSettings) this.managerOrSettingsProvider.get());
        }
    }
}
