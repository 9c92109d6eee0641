package com.minonia.android.appconfigs;

import com.bridato.syncdrive.android.model.configuration.ConfigurationManager;
import com.minonia.android.appconfigs.api.AppConfigListener;
import com.minonia.android.util.Logger;

/**
 * Static setters for AppConfigReceiver's package-private fields. Each only assigns, so a null
 * argument leaves the field null. A null listener is tolerated by onReceive.
 */
public final class AppConfigReceiverMembersInjector implements dagger.MembersInjector<AppConfigReceiver> {
    public static void injectConfiguration(final AppConfigReceiver appConfigReceiver, final ConfigurationManager configuration) {
        appConfigReceiver.configuration = configuration;
    }
    
    public static void injectAppConfigListener(final AppConfigReceiver appConfigReceiver, final AppConfigListener appConfigListener) {
        appConfigReceiver.appConfigListener = appConfigListener;
    }
    
    public static void injectLogger(final AppConfigReceiver appConfigReceiver, final Logger logger) {
        appConfigReceiver.logger = logger;
    }
}
