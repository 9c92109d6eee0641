package com.minonia.nab.vox.sync.config;

/**
 * This class contains the core parameters of the product
 */
public final class CoreConfig {

    /**
     * Products the sync core can be built for
     */
    public static enum SyncProductName {
        sync, sdk
    }

    /**
     * Static and mutable, so one assignment changes the product for every reader in the process;
     * defaults to sync.
     */
    public static SyncProductName productName = SyncProductName.sync;

}
