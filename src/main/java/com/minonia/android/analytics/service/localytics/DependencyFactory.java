/*
 * Builds one of two objects on each get() call, chosen by the providerId that the constructor
 * sets. The typed constructor sets 0 and builds a PushMessageParser from the context, logger and
 * text providers. The other constructor sets 1. Under it, contextProvider supplies the AppConfig
 * and textProvider is handed on unresolved to LocalyticsConfiguration.
 */
package com.minonia.android.analytics.service.localytics;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;

import javax.inject.Provider;

/**
 * Dagger provider for the push message parser (providerId 0) and the Localytics configuration.
 */
public final class DependencyFactory implements dagger.internal.Factory {

    private final Provider loggerProvider;

    private final Provider contextProvider;

    private final Provider textProvider;

    public final int providerId;

    public DependencyFactory(dagger.internal.Provider factory, dagger.internal.Provider factory1, Provider loggerProvider) {
        this.providerId = 1;
        this.contextProvider = factory;
        this.textProvider = factory1;
        this.loggerProvider = loggerProvider;
    }

    public DependencyFactory(Provider<Logger2> loggerProvider, Provider<Context> contextProvider, Provider<TextWrapper> textProvider) {
        this.providerId = 0;
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.textProvider = textProvider;
    }

    @Override
    public Object get() {
        switch(providerId) {
            case 0: {
                Logger2 logger = (Logger2) loggerProvider.get();
                Context context = (Context) contextProvider.get();
                TextWrapper textWrapper = (TextWrapper) textProvider.get();
                // The parser takes its arguments in the order context, logger, text, which differs
                // from the field order.
                return new PushMessageParser(context, logger, textWrapper);
            }
            default: {
                // Under id 1, contextProvider holds the first dagger provider given to the first
                // constructor, which supplies the AppConfig.
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) contextProvider).get();
                AuthTokenStorage authTokenStorage = (AuthTokenStorage) loggerProvider.get();
                return new LocalyticsConfiguration(appConfig, (dagger.internal.Provider) textProvider);
            }
        }
    }
}
