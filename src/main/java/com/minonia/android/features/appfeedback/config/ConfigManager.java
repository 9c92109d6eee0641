/*
 * Applies feedback-specific changes to the cached Config; each change stamps the current time as
 * the last update and saves, which clears the cache.
 */
package com.minonia.android.features.appfeedback.config;

import com.minonia.android.features.appfeedback.FeedbackDeviceInfo;

import java.util.Map;

public final class ConfigManager {

    private final FeedbackDeviceInfo appInfo;
    private final ConfigCache configCache;
    
    public ConfigManager(FeedbackDeviceInfo feedbackDeviceInfo, ConfigCache configCache) {
        appInfo = feedbackDeviceInfo;
        this.configCache = configCache;
    }
    
    public final void updateConfigValues(Map<String, String> other) {
        configCache.updateConfig(other);
    }
    
    public final Config getConfig() {
        return configCache.getConfig();
    }
    
    public final void saveConfig(Config config) {
        configCache.setConfig(config);
    }
    
    /**
     * Changes the fetched Config object in place, so the rated flag and the build id from
     * FeedbackDeviceInfo go out in one save.
     */
    public final void markRated() {
        Config config = configCache.getConfig();
        config.setHasRated(true);
        config.setAppVersionWhenLastRated(appInfo.getBuildId());
        saveConfig(config.setLastUpdateTime(System.currentTimeMillis()));
    }
    
    public final void setReAuthRequired(boolean required) {
        Config config = configCache.getConfig();
        
        // Saves only on a real change, so repeating the same value neither writes nor moves the
        // last-update time.
        if (config.isReAuthRequired() != required) {
            saveConfig(config.setReAuthRequired(required).setLastUpdateTime(System.currentTimeMillis()));
        }
    }
}
