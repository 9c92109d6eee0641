/*
 * Caches the Config from a ConfigStore: the first read loads and keeps it, and each write goes to
 * the store and then drops the cache so the next read reloads.
 */
package com.minonia.android.features.appfeedback.config;

import java.util.Map;

public final class ConfigCache {

    private ConfigStore configManager;
    private Config cachedConfig = null;

    public ConfigCache(ConfigStore configStore) {
        configManager = configStore;
    }

    public final Config getConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        // A null result leaves the cache empty, so the store is queried again on the next call.
        cachedConfig = configManager.loadConfig();
        return cachedConfig;
    }

    public final void setConfig(Config config) {
        configManager.saveConfig(config);
        cachedConfig = null;
    }

    public final void updateConfig(Map<String, String> other) {
        configManager.updateConfig(other);
        cachedConfig = null;
    }
    
}
