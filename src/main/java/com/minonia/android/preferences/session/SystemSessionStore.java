/*
 * Implements the session store over a private SharedPreferences file named "system_session", which
 * the constructor opens once. Each write uses a fresh editor and apply, so the value is saved
 * asynchronously. Reads fall back to false for booleans and to null for strings.
 */
package com.minonia.android.preferences.session;

import android.content.Context;
import android.content.SharedPreferences;

public final class SystemSessionStore implements SessionStore {
    private final SharedPreferences prefs;

    @Override
    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public final Boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    @Override
    public final String getString(String key) {
        return this.prefs.getString(key, null);
    }

    @Override
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public final void clear() {
        // Only this one fixed key is removed, so other stored session values stay in place.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove("FORCE_FULL_SYNC_NEEDED");
        editor.apply();
    }

    public SystemSessionStore(Context context) {
        prefs = context.getSharedPreferences("system_session", Context.MODE_PRIVATE);
    }
}
