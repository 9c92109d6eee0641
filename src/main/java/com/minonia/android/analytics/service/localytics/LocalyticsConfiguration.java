/*
 * Analytics configuration built from an AppConfig and an encryptor provider. getAppKey and
 * getSessionId both return getLocalyticsApiKey2 from the inherited settings.
 */
package com.minonia.android.analytics.service.localytics;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.ui.analytics.configuration.AbstractAnalyticsConfiguration;

import dagger.internal.Provider;

/**
 * Analytics configuration that supplies the Localytics key as app key and session id.
 */
public final class LocalyticsConfiguration extends AbstractAnalyticsConfiguration {

    public LocalyticsConfiguration() {
        super(null, null);
        throw null;
    }

    /**
     * Both arguments go unchanged to AbstractAnalyticsConfiguration, which provides the settings
     * field read below.
     */
    public LocalyticsConfiguration(final AppConfig appConfig, final Provider encryptor) {
        super(appConfig, encryptor);
    }

    @Override
    public final String getAppKey() {
        return settings.getLocalyticsApiKey2();
    }

    @Override
    public final String getSessionId() {
        return settings.getLocalyticsApiKey2();
    }
}
