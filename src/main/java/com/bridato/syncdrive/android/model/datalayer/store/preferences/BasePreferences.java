package com.bridato.syncdrive.android.model.datalayer.store.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.att.personalcloud.R;

/**
 * Every instance resolves the same file named by a string resource, so separate instances share
 * one set of keys.
 */
public class BasePreferences implements PreferencesApi {

    private final Context context;

    public BasePreferences(Context context) {
        this.context = context;
    }

    @Override
    public final String getString2(String key) {
        SharedPreferences preferences = getPreferences();
        // A missing key yields the empty string, not null.
        return preferences.getString(key, "");
    }

    @Override
    public final int getInt2(String key) {
        SharedPreferences preferences = getPreferences();
        // A missing key yields 0, so a stored 0 and an absent key look the same.
        return preferences.getInt(key, 0);

    }

    @Override
    public final boolean getBoolean2(String key) {
        SharedPreferences preferences = getPreferences();
        // A missing key yields false, so a stored false and an absent key look the same.
        return preferences.getBoolean(key, false);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putLong(long value, String index) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(index, value);
        editor.apply();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putString(String index, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(index, value);
        editor.apply();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putBoolean(String index, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(index, value);
        editor.apply();
    }

    @Override
    public final SharedPreferences getPreferences() {
        // The file is looked up on every call, and MODE_PRIVATE keeps it readable only by this
        // app.
        return context.getSharedPreferences(context.getString(R.string.cloud_preference_name),
                Context.MODE_PRIVATE);
    }

    @Override
    public final long getLong2(long defaultLong, String index) {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(index, defaultLong);
    }

    @Override
    public final String getStringOrDefault(String key, String defaultString) {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(key, defaultString);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putInt(int value, String index) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(index, value);
        editor.apply();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public final void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Removes every key in the shared file, including keys written by any other user of this
        // file.
        editor.clear();
        editor.apply();
    }

    @Override
    public final int getIntOrDefault(int defaultInt, String index) {
        SharedPreferences preferences = getPreferences();
        // Reading a key that holds another type throws ClassCastException instead of returning the
        // default.
        return preferences.getInt(index, defaultInt);
    }
}
