package com.minonia.salt.configuration.modules;

/**
 * The media service's network configuration for one request: its base URL is the absolute media
 * URL of the basic configuration, read when the request's URL is built, so a URL set on the basic
 * configuration later is seen too. The salt requests carry no client headers of their own.
 */
public class SaltConfiguration implements SaltNetworkModule {

    private final BasicConfiguration basicConfiguration;

    public SaltConfiguration(BasicConfiguration basicConfiguration) {
        this.basicConfiguration = basicConfiguration;
    }

    public BasicConfiguration getBasicConfiguration() {
        return basicConfiguration;
    }

    @Override
    public String getBaseUrl() {
        return basicConfiguration == null ? null : basicConfiguration.getAbsMediaUrl();
    }

    @Override
    public String getAccept() {
        return null;
    }

    @Override
    public String getApplicationIdentifier() {
        return null;
    }

    @Override
    public String getClientIdentifier() {
        return null;
    }

    @Override
    public String getClientPlatform() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }
}
