/*
 * Fills AppConfigReceiver's package-private fields from three dagger providers. injectMembers sets
 * the configuration, then the listener, then the logger, reading each provider once per call. The
 * static inject methods let each field be set on its own, and create builds the same injector as
 * the constructor.
 */
package com.minonia.android.appconfigs;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.appconfigs.api.AppConfigListener;
import com.minonia.android.util.Logger;

public final class AppConfigReceiverMembersInjector implements dagger.MembersInjector<AppConfigReceiver> {
    private final dagger.internal.Provider<AppConfig> configurationProvider;
    private final dagger.internal.Provider<AppConfigListener> appConfigListenerProvider;
    private final dagger.internal.Provider<Logger> loggerProvider;

    public AppConfigReceiverMembersInjector(dagger.internal.Provider<AppConfig> configurationProvider, dagger.internal.Provider<AppConfigListener> appConfigListenerProvider, dagger.internal.Provider<Logger> loggerProvider) {
        this.configurationProvider = configurationProvider;
        this.appConfigListenerProvider = appConfigListenerProvider;
        this.loggerProvider = loggerProvider;
    }

    public static dagger.MembersInjector<AppConfigReceiver> create(dagger.internal.Provider<AppConfig> configurationProvider, dagger.internal.Provider<AppConfigListener> appConfigListenerProvider, dagger.internal.Provider<Logger> loggerProvider) {
        return new AppConfigReceiverMembersInjector(configurationProvider, appConfigListenerProvider, loggerProvider);
    }

    @Override
    public void injectMembers(AppConfigReceiver instance) {
        // Each injection takes a fresh get() from its provider, so whether receivers share
        // instances depends on how that provider is scoped.
        injectConfiguration(instance, configurationProvider.get());
        injectAppConfigListener(instance, appConfigListenerProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    public static void injectConfiguration(final AppConfigReceiver appConfigReceiver, final AppConfig configuration) {
        appConfigReceiver.configuration = configuration;
    }
    
    public static void injectAppConfigListener(final AppConfigReceiver appConfigReceiver, final AppConfigListener appConfigListener) {
        // The listener field is @Nullable in the receiver, and a null value is stored as is;
        // onReceive then skips the callback.
        appConfigReceiver.appConfigListener = appConfigListener;
    }
    
    public static void injectLogger(final AppConfigReceiver appConfigReceiver, final Logger logger) {
        appConfigReceiver.logger = logger;
    }
}
