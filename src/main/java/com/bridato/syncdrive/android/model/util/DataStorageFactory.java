/*
 * Builds either a DataStorage2 or an AttConfigurations from the same eleven provider fields,
 * chosen by caseIndex, which only the constructor sets. The two constructors take the same kinds
 * of providers and are told apart by the position of the dagger.internal.Provider argument: first
 * position selects AttConfigurations, tenth selects DataStorage2. The field names fit the
 * DataStorage2 case, and in the AttConfigurations case the same fields supply other types, so what
 * a field holds depends on the constructor used. Each get() resolves the providers again and
 * returns a new object.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.android.appconfigs.AppConfigStore;
import com.minonia.android.auth.att.AttConfigurations;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.snc.AttAuthConfigHolder;
import com.minonia.android.snc.SncFeatureFlags;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.os.UserWrapper;
import com.minonia.mockable.java.io.MockableFile;

public final class DataStorageFactory implements dagger.internal.Factory {
    /**
     * Handed unresolved to DataStorage2, which calls get() only after a second failed file
     * creation, to pick the error it throws. For AttConfigurations it is resolved at once to an
     * AppConfig.
     */
    private final dagger.internal.Provider permissionManagerProvider;

    private final javax.inject.Provider loggerProvider;

    /**
     * Passed unresolved to AttConfigurations, but resolved to a StorageManager2 for DataStorage2.
     */
    private final javax.inject.Provider storageProvider;

    private final javax.inject.Provider handlerProvider;

    private final javax.inject.Provider deviceInfoProvider;

    private final javax.inject.Provider fileProvider;

    private final javax.inject.Provider storageIoProvider;

    private final javax.inject.Provider contextProvider;

    /**
     * Yields an ErrorCallback for DataStorage2 and Resources for AttConfigurations.
     */
    private final javax.inject.Provider appConfigProvider;

    private final javax.inject.Provider sncConfigProvider;

    /**
     * Yields an AppInfo for DataStorage2 and a PreferenceManager for AttConfigurations.
     */
    private final javax.inject.Provider eventProvider;

    /**
     * 0 selects DataStorage2. Any other value selects AttConfigurations, and the constructors here
     * set only 0 or 1.
     */
    public final int caseIndex;

    /**
     * Argument order here follows AttConfigurations: AppConfig, AppConfigStore, a provider passed
     * as is, AppInfo, FeatureConfig, UserAgentBuilder, AttSetupController, SncFeatureFlags,
     * Resources, AttAuthConfigHolder, then PreferenceManager.
     */
    public DataStorageFactory(dagger.internal.Provider permissionManagerProvider,
                              javax.inject.Provider loggerProvider,
                              javax.inject.Provider storageProvider,
                              javax.inject.Provider handlerProvider,
                              javax.inject.Provider deviceInfoProvider,
                              javax.inject.Provider fileProvider,
                              javax.inject.Provider storageIoProvider,
                              javax.inject.Provider contextProvider,
                              javax.inject.Provider appConfigProvider,
                              javax.inject.Provider sncConfigProvider,
                              javax.inject.Provider eventProvider) {
        this.caseIndex = 1;
        this.permissionManagerProvider = permissionManagerProvider;
        this.loggerProvider = loggerProvider;
        this.storageProvider = storageProvider;
        this.handlerProvider = handlerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.fileProvider = fileProvider;
        this.storageIoProvider = storageIoProvider;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.sncConfigProvider = sncConfigProvider;
        this.eventProvider = eventProvider;
    }

    /**
     * Argument order is exactly that of the DataStorage2 constructor, with the permission provider
     * tenth, just as DataStorage2 takes it.
     */
    public DataStorageFactory(javax.inject.Provider loggerProvider,
                              javax.inject.Provider storageProvider,
                              javax.inject.Provider handlerProvider,
                              javax.inject.Provider deviceInfoProvider,
                              javax.inject.Provider fileProvider,
                              javax.inject.Provider storageIoProvider,
                              javax.inject.Provider contextProvider,
                              javax.inject.Provider appConfigProvider,
                              javax.inject.Provider sncConfigProvider,
                              dagger.internal.Provider permissionManagerProvider,
                              javax.inject.Provider eventProvider) {
        this.caseIndex = 0;
        this.loggerProvider = loggerProvider;
        this.storageProvider = storageProvider;
        this.handlerProvider = handlerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.fileProvider = fileProvider;
        this.storageIoProvider = storageIoProvider;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.sncConfigProvider = sncConfigProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public final Object get() {
        switch (caseIndex) {
            // Every provider except permissionManagerProvider is resolved here, in DataStorage2's
            // parameter order.
            case 0:
                return new DataStorage2(
                        (Logger2) this.loggerProvider.get(),
                        (StorageManager2) this.storageProvider.get(),
                        (ValueConverter) this.handlerProvider.get(),
                        (UserWrapper) this.deviceInfoProvider.get(),
                        (MockableFile) this.fileProvider.get(),
                        (TrackedFileOutputStreamFactory) this.storageIoProvider.get(),
                        (Context) this.contextProvider.get(),
                        (ErrorCallback) this.appConfigProvider.get(),
                        (SncConfigProvider) this.sncConfigProvider.get(),
                        this.permissionManagerProvider,
                        (AppInfo) this.eventProvider.get()
                );
            // Reached for caseIndex 1. Ten providers are resolved here, and storageProvider is
            // passed on without calling get().
            default:
                return new AttConfigurations(
                        (AppConfig) this.permissionManagerProvider.get(),
                        (AppConfigStore) this.loggerProvider.get(),
                        this.storageProvider,
                        (AppInfo) this.handlerProvider.get(),
                        (FeatureConfig) this.deviceInfoProvider.get(),
                        (UserAgentBuilder) this.fileProvider.get(),
                        (AttSetupController) this.storageIoProvider.get(),
                        (SncFeatureFlags) this.contextProvider.get(),
                        (Resources) this.appConfigProvider.get(),
                        (AttAuthConfigHolder) this.sncConfigProvider.get(),
                        (PreferenceManager) this.eventProvider.get()
                );
        }

    }
}
