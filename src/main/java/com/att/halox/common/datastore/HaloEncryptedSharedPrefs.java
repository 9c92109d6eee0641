/*
 * Contract for a key-value store that saves encrypted string, int, long, float and boolean values,
 * clears them all, and reads each type back with a caller-given default.
 */
package com.att.halox.common.datastore;

public interface HaloEncryptedSharedPrefs {

    void saveAndEncryptStringData(String key, String value);
    void saveAndEncryptIntData(String key, Integer value);
    void saveAndEncryptLongData(String key, Long value);
    void saveAndEncryptFloatData(String key, Float value);
    void saveAndEncryptBooleanData(String key, Boolean value);

    void clearPreferences();

    String getStringData(String key, String defaultValue);
    Integer getIntData(String key, Integer defaultValue);
    Long getLongData(String key, Long defaultValue);
    Float getFloatData(String key, Float defaultValue);
    Boolean getBooleanData(String key, Boolean defaultValue);
}
