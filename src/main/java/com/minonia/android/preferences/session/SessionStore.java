/*
 * Declares a small key-value store for boolean and string session values, with a clear operation.
 */
package com.minonia.android.preferences.session;

public interface SessionStore {

    void putBoolean(String key, boolean value);

    Boolean getBoolean(String key);

    String getString(String key);

    void putString(String key, String value);

    void clear();
}
