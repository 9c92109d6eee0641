/*
 * Uses Gson to turn objects into JSON strings and back, storing each string under its key in the
 * preferences passed to the constructor.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON strings in the given shared preferences, one entry a key.
 */
public class JsonStoreImpl implements JsonStore {

    private final SharedPreferences preferences;
    private final Gson gson;

    public JsonStoreImpl(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Nullable
    @Override
    public <T> T getObject(String key, Class<T> typeOfObject) {
        // A missing key returns null without calling Gson.
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, typeOfObject);
    }

    @Override
    public void putObject(String key, Object object) {
        // apply() changes the in-memory preferences at once and writes them to disk
        // asynchronously.
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }
}
