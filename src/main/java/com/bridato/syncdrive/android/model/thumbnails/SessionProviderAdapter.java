/*
 * Adapts SessionToolsFactory to the ThumbnailRequestConfigFactory interface. create forwards both
 * the name provider and the configuration provider to createSession. The static helper wraps a new
 * adapter in an ApplicationInstanceProvider so it can be supplied as a fixed instance.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.di.ConfigurationProvider;
import com.minonia.android.di.DescriptionNameProvider;

public final class SessionProviderAdapter implements ThumbnailRequestConfig.ThumbnailRequestConfigFactory {
    private final SessionToolsFactory factory;

    SessionProviderAdapter(SessionToolsFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider createApplicationProvider(SessionToolsFactory sessionToolsFactory) {
        return ApplicationInstanceProvider.ofInstance(new SessionProviderAdapter(sessionToolsFactory));
    }

    @Override
    public final ThumbnailRequestConfig create(DescriptionNameProvider descriptionNameProvider, ConfigurationProvider configurationProvider) {
        return this.factory.createSession(descriptionNameProvider, configurationProvider);
    }
}
