/*
 * Keeps the shared preferences, the Gson instance and the logger it is built with in final fields,
 * each set once by its only constructor.
 */
package com.minonia.android.analytics.service.localytics;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.minonia.android.util.Logger;

/**
 * Localytics values kept in SharedPreferences, serialized with Gson.
 */
public final class LocalyticsPreferenceStore {

    private final SharedPreferences preferences;
    private final Gson gson;
    private final Logger logger;

    /**
     * Each argument is stored as given, with no null check.
     */
    public LocalyticsPreferenceStore(SharedPreferences preferences, Gson gson, Logger logger) {
        this.preferences = preferences;
        this.gson = gson;
        this.logger = logger;
    }
}
