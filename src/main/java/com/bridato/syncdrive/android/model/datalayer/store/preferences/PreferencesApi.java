/*
 * Key-value preference operations that implementations map onto SharedPreferences. getString is a
 * default method that forwards to getString2, so implementers only supply getString2.
 */
package com.bridato.syncdrive.android.model.datalayer.store.preferences;

import android.content.SharedPreferences;

public interface PreferencesApi {

    String getString2(String key);

    /**
     * The string stored under key, read as getString2 reads it.
     */
    default String getString(String key) {
        return getString2(key);
    }

    int getInt2(String key);

    boolean getBoolean2(String key);

    /**
     * The value comes before the key here and in putInt, but after it in putString and putBoolean.
     */
    void putLong(long value, String index);

    void putString(String index, String value);

    void putBoolean(String index, boolean value);

    SharedPreferences getPreferences();

    long getLong2(long defaultLong, String index);

    String getStringOrDefault(String key, String defaultString);

    void putInt(int value, String index);

    void remove(String key);

    void clear();

    int getIntOrDefault(int defaultInt, String index);

}
