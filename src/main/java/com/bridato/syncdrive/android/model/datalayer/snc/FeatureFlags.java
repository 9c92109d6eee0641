package com.bridato.syncdrive.android.model.datalayer.snc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The feature switches delivered by the config: whether each feature is enabled and whether its
 * enablement must be checked.
 */
public class FeatureFlags {

    public final Map<String, Boolean> enabledFlags = new ConcurrentHashMap<>();

    public final Map<String, Boolean> enablementChecks = new ConcurrentHashMap<>();

    /**
     * Forgets the flags of the previous config.
     */
    public void reset() {
        enabledFlags.clear();
        enablementChecks.clear();
    }
}
