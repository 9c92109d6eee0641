/*
 * Builds a BackUpStatusCardViewModel on each get() call by resolving its dependencies and passing
 * them to a new instance in the view model's constructor order. Most dependencies arrive as
 * javax.inject providers and are resolved at call time. Two arrive as concrete factory objects,
 * and one as a raw dagger provider; their results are cast to the service types the view model
 * needs. The feature configuration provider is forwarded unresolved, and a dispatcher provider is
 * constructed directly instead of injected.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.AppBackupController;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.java.lang.MockableObject;

import dagger.internal.Factory;

/**
 * Dagger factory whose get() returns a newly built view model each time; it caches nothing, so a
 * caller that needs a single instance must keep the result.
 */
public final class BackUpStatusCardViewModelFactory implements Factory {
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider<BasePreferences> preferencesProvider;
    private final javax.inject.Provider<PreferenceManager> userSettingsProvider;
    /**
     * Typed as the concrete SwitchingServiceFactory rather than a provider; get() casts its result
     * to DigitalVaultBackUpService, so it must produce that type or the cast throws
     * ClassCastException.
     */
    private final SwitchingServiceFactory digitalVaultServiceProvider;
    private final javax.inject.Provider<BackUpStatusCardModel> cardModelProvider;
    private final javax.inject.Provider<LocalMediaManager> localMediaManagerProvider;
    private final javax.inject.Provider<FormatUtils> settingsProvider;
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<ContentWrapper> contextProvider;
    private final javax.inject.Provider<QHashMigration> thumbnailManagerProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> broadcastManagerProvider;
    /**
     * Declared as the raw dagger.internal.Provider type, so its result is cast to SncConfigManager in
     * get().
     */
    private final dagger.internal.Provider configProvider;
    private final javax.inject.Provider<SncConfigProvider> sncConfigProvider;
    private final javax.inject.Provider<HowToBackUpSettingHelper> backupSettingsProvider;
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    /**
     * Concrete AppBackupController whose get() result is cast to BackUpManagerProxy when the view
     * model is built.
     */
    private final AppBackupController backupManagerProvider;
    private final javax.inject.Provider<MockableObject> systemProvider;

    /**
     * Stores each dependency source without resolving it, so no lookup happens until get().
     */
    public BackUpStatusCardViewModelFactory(javax.inject.Provider<Logger2> utilProvider,
            javax.inject.Provider<BasePreferences> preferencesProvider,
            javax.inject.Provider<PreferenceManager> userSettingsProvider,
            SwitchingServiceFactory digitalVaultServiceProvider,
            javax.inject.Provider<BackUpStatusCardModel> cardModelProvider,
            javax.inject.Provider<LocalMediaManager> localMediaManagerProvider,
            javax.inject.Provider<FormatUtils> settingsProvider,
            javax.inject.Provider<Resources> resourcesProvider,
            javax.inject.Provider<ContentWrapper> contextProvider,
            javax.inject.Provider<QHashMigration> thumbnailManagerProvider,
            javax.inject.Provider<LocalBroadcastWrapper> broadcastManagerProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            dagger.internal.Provider configProvider,
            javax.inject.Provider<SncConfigProvider> sncConfigProvider,
            javax.inject.Provider<HowToBackUpSettingHelper> backupSettingsProvider,
            javax.inject.Provider<FeatureConfig> configurationProvider,
            AppBackupController backupManagerProvider,
            javax.inject.Provider<MockableObject> systemProvider) {
        this.utilProvider = utilProvider;
        this.preferencesProvider = preferencesProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.digitalVaultServiceProvider = digitalVaultServiceProvider;
        this.cardModelProvider = cardModelProvider;
        this.localMediaManagerProvider = localMediaManagerProvider;
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.contextProvider = contextProvider;
        this.thumbnailManagerProvider = thumbnailManagerProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.configProvider = configProvider;
        this.sncConfigProvider = sncConfigProvider;
        this.backupSettingsProvider = backupSettingsProvider;
        this.configurationProvider = configurationProvider;
        this.backupManagerProvider = backupManagerProvider;
        this.systemProvider = systemProvider;
    }

    @Override
    public final Object get() {
        Logger2 logger2 = utilProvider.get();
        BasePreferences basePreferences = preferencesProvider.get();
        PreferenceManager preferenceManager = userSettingsProvider.get();
        // Casting the factory's result ties this view model to the digital vault implementation;
        // any other service type fails here, before the view model is constructed.
        DigitalVaultBackUpService digitalVaultBackUpService = (DigitalVaultBackUpService) digitalVaultServiceProvider.get();
        BackUpStatusCardModel backUpStatusCardModel = cardModelProvider.get();
        LocalMediaManager localMediaManager = localMediaManagerProvider.get();
        FormatUtils formatUtils = settingsProvider.get();
        Resources resources = resourcesProvider.get();
        ContentWrapper contentWrapper = contextProvider.get();
        QHashMigration qHashMigration = thumbnailManagerProvider.get();
        LocalBroadcastWrapper localBroadcastWrapper = broadcastManagerProvider.get();
        // A new DispatcherProvider is created on each call instead of coming from an injected
        // source, so it cannot be swapped through the dependency graph.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        SncConfigManager sncConfigManager = (SncConfigManager) configProvider.get();
        SncConfigProvider sncConfigProvider = this.sncConfigProvider.get();
        HowToBackUpSettingHelper howToBackUpSettingHelper = backupSettingsProvider.get();
        // The backup controller's result must be a BackUpManagerProxy, or the cast throws
        // ClassCastException.
        BackUpManagerProxy backUpManagerProxy = (BackUpManagerProxy) backupManagerProvider.get();
        MockableObject mockableObject = systemProvider.get();
        // the feature configuration is handed over as a provider, not resolved here
        BackUpStatusCardViewModel backUpStatusCardViewModel = new BackUpStatusCardViewModel(logger2, basePreferences, preferenceManager, digitalVaultBackUpService, backUpStatusCardModel, localMediaManager, formatUtils, resources, contentWrapper, qHashMigration, localBroadcastWrapper, dispatcherProvider, sncConfigManager, sncConfigProvider, howToBackUpSettingHelper, configurationProvider, backUpManagerProxy, mockableObject);
        // Returned as Object to satisfy the raw Factory interface, so callers cast it back to
        // BackUpStatusCardViewModel.
        return backUpStatusCardViewModel;
    }
}
