/*
 * Supplies the web login settings the auth API asks for. The SSO base URL and the application
 * identifier come from AppConfig, and a client platform string is gated by a feature flag.
 */
package com.minonia.android.auth.wl;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.minonia.auth.api.AuthWebConfiguration;

public final class WlAuthInfo implements AuthWebConfiguration {

    private final UserAgentBuilder configuration;
    private final FeatureConfig featureConfig;
    private final AppConfig buildConfig;

    public WlAuthInfo(final UserAgentBuilder configuration, final FeatureConfig featureConfig,
                      final AppConfig buildConfig) {
        this.configuration = configuration;
        this.featureConfig = featureConfig;
        this.buildConfig = buildConfig;
    }

    @Override
    public String getWebBaseUrl() {
        return buildConfig.getSsoLoginUrl();
    }

    @Override
    public String getApplicationIdentifier() {
        return buildConfig.getApplicationIdentifier();
    }

    /**
     * Returns the device type only while the clientPlatformReportingEnabled feature is on, and an
     * empty string otherwise. The flag is checked on every call, so changing it changes later
     * results.
     */
    @Override
    public String getClientPlatform() {
        String clientPlatform = "";

        if (featureConfig.isFeatureEnabled("clientPlatformReportingEnabled")) {
            clientPlatform = configuration.getDeviceType();
        }

        return clientPlatform;
    }
}
