package com.minonia.android.preferences.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The session store as the sync engine reads and writes it: the private "system_session"
 * preference file, with typed reads that take a default and the value-first int writes the
 * engine uses.
 */
public class SessionPreferences implements SessionStore {

    private final SharedPreferences prefs;

    public SessionPreferences(final Context context) {
        prefs = context.getSharedPreferences("system_session", Context.MODE_PRIVATE);
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public Boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(final String key) {
        return prefs.getString(key, null);
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public void putString(final String key, final String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Stores the value under the key; the value comes first.
     */
    public void putInt(final int value, final String key) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Same as {@link #putInt(int, String)}.
     */
    public void put(final int value, final String key) {
        putInt(value, key);
    }

    public long getLong(final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Stores the value under the key; the value comes first, as for {@link #putInt(int, String)}.
     */
    public void putLong(final long value, final String key) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Stores each entry of the map as a string under its key.
     */
    public void setProperties(final Map<String, String> properties) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public boolean contains(final String key) {
        return prefs.contains(key);
    }

    public void remove(final String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Removes only the forced full sync flag, as the app's other session store does.
     */
    @Override
    public void clear() {
        prefs.edit().remove("FORCE_FULL_SYNC_NEEDED").apply();
    }
}
