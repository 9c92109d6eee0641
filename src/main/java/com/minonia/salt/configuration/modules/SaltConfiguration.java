package com.minonia.salt.configuration.modules;

/**
 * The media service module a thumbnail or alternate request is built against: its base URL is the
 * absolute media URL of the basic configuration, read on each call so a changed URL is seen at
 * once. The configuration holds no header values, so the header members give none.
 */
public final class SaltConfiguration implements SaltNetworkModule {

    private final BasicConfiguration basicConfiguration;

    public SaltConfiguration(BasicConfiguration basicConfiguration) {
        this.basicConfiguration = basicConfiguration;
    }

    @Override
    public String getBaseUrl() {
        return basicConfiguration.getAbsMediaUrl();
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
