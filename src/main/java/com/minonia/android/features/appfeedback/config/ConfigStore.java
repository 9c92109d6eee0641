/*
 * Moves the feedback Config to and from a private SharedPreferences file. loadConfig reads every
 * stored entry into a fresh Config, and saveConfig and updateConfig write entries back.
 */
package com.minonia.android.features.appfeedback.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.android.util.Logger;

import java.util.Map;

/**
 * Keeps the feedback Config as string entries in the "prefConfigStore" preferences file, one
 * preference per key, as ParamsStore keeps Params. ConfigCache reads and writes through it.
 */
public final class ConfigStore {

    private final Context context;
    private final Logger logger;

    public ConfigStore(Context context, Logger logger) {
        // Only the application context is kept, so the store holds no reference to the component
        // that was passed in.
        this.context = context.getApplicationContext();
        this.logger = logger;
    }

    public final Config loadConfig() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefConfigStore", Context.MODE_PRIVATE);
        Config config = new Config(logger);
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            // An entry stored as a non-string type fails the cast; it is logged and skipped, so
            // the other entries still load.
            try {
                config.put(entry.getKey(), (String) entry.getValue());
            } catch (ClassCastException e) {
                logger.w("ConfigStore", "Failed to load config", e);
            }
        }
        return config;
    }

    public final void saveConfig(Config config) {
        updateConfig(config);
    }

    /**
     * Writes only the given keys and leaves every other stored entry in place; apply stores them
     * asynchronously without blocking the caller.
     */
    public final void updateConfig(Map<String, String> other) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefConfigStore", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : other.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
