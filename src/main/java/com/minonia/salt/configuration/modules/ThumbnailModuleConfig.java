/*
 * Holds one SaltNetworkModule, fixed at construction with no null check, and returns it unchanged
 * from its getter.
 */
package com.minonia.salt.configuration.modules;

/**
 * The module thumbnails are fetched from.
 */
public final class ThumbnailModuleConfig {

    private final SaltNetworkModule moduleLink;

    public ThumbnailModuleConfig(SaltNetworkModule moduleLink) {
        this.moduleLink = moduleLink;
    }

    public SaltNetworkModule getModuleLink() {
        return moduleLink;
    }
}
