package com.minonia.mobilecomponents.android.collectionmanager.config;

import java.util.HashMap;

/**
 * Collection config.
 *
 */
public interface CollectionConfig {
    /**
     * Get userUid.
     * @return userUid
     */
    String getUserUid();

    /**
     * Get headers.
     * @return headers
     */
    HashMap<String, String> getHeaders();
}
