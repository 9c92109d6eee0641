package com.minonia.salt.configuration.modules;

/**
 * The endpoints of the media service; the name is the path segment that follows the base URL.
 */
public enum ApiEndpoint {
    ALTERNATE("alternate"),
    THUMBNAIL("thumbnail");

    private final String name;

    ApiEndpoint(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
