/*
 * Builds either a SIP analytics manager or a user preferences service from six positional
 * providers, choosing the type by which constructor was used. The two constructors differ only by
 * an extra dispatcher factory in second place, and that extra parameter sets factoryId to 1. get()
 * pulls new values from every provider slot on each call and returns a new instance.
 */
package com.minonia.android.analytics.service.sip;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.appconfigs.AppConfigManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.userpreferences.UserPreferencesConfigurable;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a SipAnalyticsManager or a UserPreferencesService, depending on the constructor used.
 */
public final class SipDependencyFactory implements Factory {
    /**
     * 0 selects the analytics manager and any other value the preferences service. Only the
     * constructors set it.
     */
    public final int factoryId;

    private final Provider loggerProvider;

    private final Provider serviceProvider;

    private final Provider configProvider;

    private final Provider flagProvider;

    private final Provider networkProvider;

    private final Provider settingsProvider;

    /**
     * Provider order must match what branch 0 casts: logger, configuration facade, app config
     * manager, Boolean flag, app info, then SIP configuration model.
     */
    public SipDependencyFactory(Provider loggerProvider,
                                Provider serviceProvider,
                                Provider configProvider,
                                Provider flagProvider,
                                Provider networkProvider,
                                Provider settingsProvider) {
        factoryId = 0;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.flagProvider = flagProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Putting the dispatcher factory second selects branch 1. The remaining providers must then
     * supply logger, Gson, preferences store, preference manager, network manager and settings
     * wrapper, in that order.
     */
    public SipDependencyFactory(Provider loggerProvider,
                                DispatcherProviderFactory dispatcherProviderFactory,
                                Provider serviceProvider,
                                Provider configProvider,
                                Provider flagProvider,
                                Provider networkProvider,
                                Provider settingsProvider) {
        factoryId = 1;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.flagProvider = flagProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        switch (factoryId) {
            case 0:
                {
                    Logger logger = (Logger) loggerProvider.get();
                    SncConfigurationFacade sncConfigurationFacade = (SncConfigurationFacade) serviceProvider.get();
                    AppConfigManager appConfigManager = (AppConfigManager) configProvider.get();
                    // The flag is unboxed from Boolean, so a null from this provider throws
                    // NullPointerException.
                    boolean flag = (Boolean) flagProvider.get();
                    AppInfo appInfo = (AppInfo) networkProvider.get();
                    SipConfigurationModel configurationModel = (SipConfigurationModel) settingsProvider.get();
                    return new SipAnalyticsManager(logger, sncConfigurationFacade, appConfigManager, flag, appInfo,
                            configurationModel);
                }
            // Reached when factoryId is 1, which only the second constructor sets.
            default:
                {
                    Logger logger = (Logger) loggerProvider.get();
                    Gson gson = (Gson) serviceProvider.get();
                    UserPreferencesConfigurable store = (UserPreferencesConfigurable) configProvider.get();
                    // Built fresh on each call instead of coming from a provider.
                    DispatcherProvider dispatcherProvider = new DispatcherProvider();
                    PreferenceManager preferenceManager = (PreferenceManager) flagProvider.get();
                    NetworkManager networkManager = (NetworkManager) networkProvider.get();
                    SettingsDatabaseWrapper wrapper = (SettingsDatabaseWrapper) settingsProvider.get();
                    return new UserPreferencesService(logger, gson, store, dispatcherProvider, preferenceManager,
                            networkManager, wrapper);
                }
        }
    }
}
