/*
 * Holds settings read from an optional properties file and hands them out as booleans, ints, longs
 * or strings with a caller-supplied default. The constructor starts a ConfigurationLoadTask at
 * once; until it finishes the map is empty, and afterwards ConfigurationLoadTask replaces it
 * through setProperties, possibly with null. Every getter returns the default when the map is
 * null, the key is missing or its value is empty, and the numeric getters also when the text does
 * not parse.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.text.TextUtils;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.io.MockableFile;

import java.util.Properties;

public final class ConfigurationProperties {

    private final Logger2 logger;
    private final ToastMaker toastMaker;
    private Properties properties;
    /**
     * Package-private so that code outside this class can register itself; ConfigurationLoadTask
     * calls its onPropertiesFileLoaded once the file read completes.
     */
    SncConfigManager listener;

    public ConfigurationProperties(Logger2 logger2, MockableFile mockableFile, RawFileInputStreamFactory rawFileInputStreamFactory, String fileName, StorageManager2 storageManager2, ToastMaker toastMaker, DispatcherProvider dispatchers) {
        this.logger = logger2;
        this.toastMaker = toastMaker;
        this.properties = new Properties();
        // If starting the load task throws, the error is logged and the object keeps its empty
        // map, so every getter returns defaults.
        try {
            new ConfigurationLoadTask(this, mockableFile, rawFileInputStreamFactory, fileName, storageManager2, dispatchers).execute();
        } catch (Exception e) {
            logger2.error("k", "ERROR in init", e);
        }
    }

    static ToastMaker getToastMaker(ConfigurationProperties configurationProperties) {
        return configurationProperties.toastMaker;
    }

    static void setProperties(ConfigurationProperties configurationProperties, Properties properties) {
        configurationProperties.properties = properties;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so a value such as
     * "yes" or "1" gives false rather than the default.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Properties properties = this.properties;
        if (properties != null) {
            String property = properties.getProperty(key);
            if (TextUtils.isEmpty(property)) {
                return defaultValue;
            }
            defaultValue = Boolean.parseBoolean(property);
        }
        return defaultValue;
    }

    public final int getInt(int defaultValue, int multiplier, String key) {
        Properties properties = this.properties;
        if (properties != null) {
            String property = properties.getProperty(key);
            if (!TextUtils.isEmpty(property)) {
                // The parsed value is multiplied, for example "30" with multiplier 1000 yields
                // 30000; non-numeric text keeps the default and the product can
                // overflow int silently.
                try {
                    defaultValue = Integer.parseInt(property) * multiplier;
                } catch (NumberFormatException e) {
                    // Keep the caller's default.
                }
            }
        }
        return defaultValue;
    }

    public final long getLong(long defaultValue, String key) {
        Properties properties = this.properties;
        if (properties != null) {
            String property = properties.getProperty(key);
            if (!TextUtils.isEmpty(property)) {
                // Non-numeric text keeps the default.
                try {
                    defaultValue = Long.parseLong(property);
                } catch (NumberFormatException e) {
                    // Keep the caller's default.
                }
            }
        }
        return defaultValue;
    }

    /**
     * An empty value counts as absent, so a file cannot replace a non-empty default with the empty
     * string.
     */
    public final String getString(String key, String defaultValue) {
        Properties properties = this.properties;
        if (properties != null) {
            String property = properties.getProperty(key);
            if (!TextUtils.isEmpty(property)) {
                defaultValue = property;
            }
        }
        return defaultValue;
    }
}
