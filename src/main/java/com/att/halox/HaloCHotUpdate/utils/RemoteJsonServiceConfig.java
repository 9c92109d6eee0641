package com.att.halox.HaloCHotUpdate.utils;

/**
 * A service id and the name shown for it, from the remote configuration.
 */
public class RemoteJsonServiceConfig {

    private final String service;
    private final String serviceFriendlyName;

    public RemoteJsonServiceConfig(String service, String serviceFriendlyName) {
        this.service = service;
        this.serviceFriendlyName = serviceFriendlyName;
    }

    public String getService() {
        return service;
    }

    public String getServiceFriendlyName() {
        return serviceFriendlyName;
    }
}
