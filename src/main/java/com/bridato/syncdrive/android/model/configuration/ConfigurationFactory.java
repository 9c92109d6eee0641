/*
 * Dagger factory that assembles a new AppConfig on each get() call. It holds a provider for each
 * AppConfig dependency except FeatureUtils, which it builds itself. During get() it resolves most
 * providers to values, passes several others through as unresolved providers, and hands everything
 * to the AppConfig constructor positionally. Fields declared as raw dagger.internal.Provider are
 * cast or forwarded without a check, while the RcsProviderFactory yields the int setting that
 * AppConfig takes. Nothing beyond the stored providers is kept between calls.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.storage.PinsStore;
import com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.model.util.AppVersionStore;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FeatureUtils;
import com.bridato.syncdrive.android.model.util.NativeFlavorFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.appconfigs.AppConfigManager;
import com.minonia.android.di.RcsProviderFactory;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.provider.PollingConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.salt.configuration.modules.BasicConfiguration;

import dagger.internal.Factory;
import javax.inject.Provider;

public class ConfigurationFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<Resources> resourcesProvider;
    /**
     * Raw provider; get() casts its value to DataStorage, so a provider of another type fails
     * there with ClassCastException.
     */
    private final dagger.internal.Provider preferenceHelperProvider;
    private final Provider<StorageManager2> storageProvider;
    private final Provider<PreferencesApi> preferencesProvider;
    /**
     * Forwarded to AppConfig as the seventh argument without being resolved here; the constructor
     * receives it under the parameter name lazya.
     */
    private final dagger.internal.Provider lazyProvider;
    private final Provider<Logger2> loggerProvider;
    /**
     * Supplies ConfigurationProperties, the eighth AppConfig argument; it is a separate type from
     * the AppConfig this factory builds.
     */
    private final Provider<ConfigurationProperties> appConfigProvider;
    private final Provider<AuthTokenStorage> utilsProvider;
    /**
     * Forwarded unresolved as the eleventh AppConfig argument, right after the ContentResolver;
     * its constructor parameter is lazyk.
     */
    private final dagger.internal.Provider lazyKeyProvider;
    private final Provider<ContentResolver> resolverProvider;
    /**
     * Concrete factory rather than a Provider; get() converts its result to the int passed to
     * AppConfig in twelfth position.
     */
    private final RcsProviderFactory intValueProvider;
    private final Provider<TextWrapper> textProvider;
    private final Provider<AppConfigManager> appConfigsProvider;
    private final Provider<SessionStore> sessionPreferencesProvider;
    private final Provider<PreferenceManager> appStateProvider;
    private final Provider<DeviceDetails> deviceProvider;
    /**
     * Provider of MemoryConfig, which DisplayInfo extends; it is passed to AppConfig unresolved.
     */
    private final Provider<MemoryConfig> configProvider;
    private final Provider<PinsStore> storageEntryProvider;
    private final Provider<PollingConfigProvider> snapshotProvider;
    private final Provider<AppVersionStore> generalUtilsProvider;
    /**
     * Raw provider forwarded to AppConfig unchanged and unresolved, in the slot after
     * generalUtils.
     */
    private final dagger.internal.Provider sdkProvider;
    private final Provider<BasicConfiguration> saltModulesProvider;
    private final Provider<NetworkManager> networkProvider;
    /**
     * Resolved eagerly in get(), unlike the neighbouring network and snc providers.
     */
    private final Provider<UploadSizeLimitProvider> serviceConfigProvider;
    private final Provider<DefaultFeatureFlags> sncProvider;
    private final Provider<CloudSdkCapabilityRegistrar> backgroundTasksProvider;
    private final Provider<SdkVersion> osProvider;
    private final Provider<SettingsDatabaseWrapper> settingsWrapperProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<DownloadDescriptionItemHolder> transportStateProvider;

    /**
     * Parameter order differs from field order: loggerProvider is sixth, ahead of lazya, and lazyk
     * sits between resolverProvider and intp. Callers must pass providers in this parameter order,
     * not in the field order.
     */
    public ConfigurationFactory(Provider contextProvider, Provider resourcesProvider, dagger.internal.Provider preferenceHelperProvider,
                                Provider storageProvider, Provider preferencesProvider, Provider loggerProvider,
                                dagger.internal.Provider lazya, Provider appConfigProvider, Provider utilsProvider,
                                Provider resolverProvider, dagger.internal.Provider lazyk, RcsProviderFactory intp, Provider textProvider,
                                Provider appConfigsProvider, Provider sessionPreferencesProvider, Provider appStateProvider,
                                Provider deviceProvider, Provider configProvider, Provider storageEntryProvider,
                                Provider snapshotProvider, Provider generalUtilsProvider, dagger.internal.Provider sdk,
                                Provider saltModulesProvider, Provider networkProvider, Provider serviceConfigProvider,
                                Provider sncProvider, Provider backgroundTasksProvider, NativeFlavorFactory nativeFlavor,
                                Provider osProvider, Provider settingsWrapperProvider, Provider analyticsProvider,
                                Provider transportStateProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
        this.loggerProvider = loggerProvider;
        this.lazyProvider = lazya;
        this.appConfigProvider = appConfigProvider;
        this.utilsProvider = utilsProvider;
        this.resolverProvider = resolverProvider;
        this.lazyKeyProvider = lazyk;
        this.intValueProvider = intp;
        this.textProvider = textProvider;
        this.appConfigsProvider = appConfigsProvider;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
        this.appStateProvider = appStateProvider;
        this.deviceProvider = deviceProvider;
        this.configProvider = configProvider;
        this.storageEntryProvider = storageEntryProvider;
        this.snapshotProvider = snapshotProvider;
        this.generalUtilsProvider = generalUtilsProvider;
        this.sdkProvider = sdk;
        this.saltModulesProvider = saltModulesProvider;
        this.networkProvider = networkProvider;
        this.serviceConfigProvider = serviceConfigProvider;
        this.sncProvider = sncProvider;
        this.backgroundTasksProvider = backgroundTasksProvider;
        this.osProvider = osProvider;
        this.settingsWrapperProvider = settingsWrapperProvider;
        this.analyticsProvider = analyticsProvider;
        this.transportStateProvider = transportStateProvider;
    }

    @Override
    public Object get() {


        // Each of these values is resolved before AppConfig is built. A provider that throws stops
        // construction and leaves the later providers unasked.
        Context context = contextProvider.get();
        Resources resources = resourcesProvider.get();
        DataStorage preferenceHelper = (DataStorage)preferenceHelperProvider.get();
        StorageManager2 storage = storageProvider.get();
        PreferencesApi preferences = preferencesProvider.get();
        Logger2 logger = loggerProvider.get();
        ConfigurationProperties appConfig = appConfigProvider.get();
        AuthTokenStorage utils = utilsProvider.get();
        ContentResolver resolver = resolverProvider.get();
        // Resolved once per get(); AppConfig receives the int value rather than the factory.
        int rcsValue = (int)intValueProvider.get();
        TextWrapper text = textProvider.get();
        AppConfigManager appConfigs = appConfigsProvider.get();
        SessionStore sessionPreferences = sessionPreferencesProvider.get();
        PreferenceManager appState = appStateProvider.get();
        PollingConfigProvider snapshot = snapshotProvider.get();
        AppVersionStore generalUtils = generalUtilsProvider.get();

        // Resolved eagerly like the values above, while the device, memory, pins, network and snc
        // providers are not.
        UploadSizeLimitProvider serviceConfig = serviceConfigProvider.get();

        CloudSdkCapabilityRegistrar backgroundTasksFeatureFlags = backgroundTasksProvider.get();


        // Built directly with new on every call rather than taken from a provider, so each
        // AppConfig receives its own FeatureUtils.
        FeatureUtils featureUtils = new FeatureUtils();
        SdkVersion sdkVersion = osProvider.get();
        SettingsDatabaseWrapper s = settingsWrapperProvider.get();
        AnalyticsTracker tracker = analyticsProvider.get();
        // These locals only copy provider references and none is called. AppConfig gets the
        // providers themselves, so nothing behind them is built during this factory's get().
        dagger.internal.Provider sdk = sdkProvider;
        Provider<BasicConfiguration> saltModules = saltModulesProvider;
        dagger.internal.Provider lazy =lazyProvider;
        dagger.internal.Provider lazyKey =lazyKeyProvider;
        Provider<DeviceDetails> deviceICalManager =deviceProvider;
        Provider<MemoryConfig> configurationBase =configProvider;
        Provider<PinsStore> pinsStoreStorage =storageEntryProvider;
        Provider<NetworkManager> networkManager =networkProvider;
        Provider<DefaultFeatureFlags> sncFlags =sncProvider;
        // Positional arguments must track AppConfig's parameter order exactly. featureUtils goes
        // after backgroundTasksFeatureFlags, and transportStateProvider, the last argument, is
        // passed as the provider itself.
        AppConfig appConfig1 = new AppConfig(context, resources, preferenceHelper, storage, preferences, logger,
                lazy, appConfig, utils, resolver,
                lazyKey, rcsValue, text, appConfigs, sessionPreferences,
                appState,
                deviceICalManager, configurationBase,
                pinsStoreStorage, snapshot, generalUtils, sdk,
                saltModules,
                networkManager, serviceConfig, sncFlags,
                backgroundTasksFeatureFlags,
                featureUtils, sdkVersion,
                s, tracker, transportStateProvider);
        // A new AppConfig is returned on every call, so repeated get() calls never share one.
        return appConfig1;
    }
}
