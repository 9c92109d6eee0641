package com.bridato.syncdrive.android.model.configuration;

/**
 * Configuration values that can be overridden on the device (e.g. by a local properties file).
 */
public interface ConfigHolder {

    /**
     * The configured value of the key, or the given default when none is set.
     */
    String getValue(String key, String defaultValue);

    /**
     * The overriding value of the key, or null when it is not overridden.
     */
    String getOverride(String key);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * The local location that a config URL is served from.
     */
    String resolve(String path);
}
