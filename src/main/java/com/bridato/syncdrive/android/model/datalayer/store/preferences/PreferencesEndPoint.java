package com.bridato.syncdrive.android.model.datalayer.store.preferences;

/**
 * The app's preferences as its screens and tasks read and write them; the further names are the
 * same reads and writes of PreferencesApi.
 */
public interface PreferencesEndPoint extends PreferencesApi {

    default boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    default long getLong(long defaultValue, String key) {
        return getLong2(defaultValue, key);
    }

    default int getInt(int defaultValue, String key) {
        return getIntOrDefault(defaultValue, key);
    }

    default boolean f(String key) {
        return getBoolean2(key);
    }

    default void i(String key, boolean value) {
        putBoolean(key, value);
    }
}
