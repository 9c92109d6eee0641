/*
 * Supplies JsonStoreImpl instances for Dagger. get() resolves the SharedPreferences and Gson
 * providers and passes both to newInstance, so each call constructs a new JsonStoreImpl.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonStoreImpl_Factory implements Factory<JsonStoreImpl> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Gson> gsonProvider;

    @Override
    public JsonStoreImpl get() {
        return newInstance(this.preferencesProvider.get(), this.gsonProvider.get());
    }

    public JsonStoreImpl_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static JsonStoreImpl_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        return new JsonStoreImpl_Factory(preferencesProvider, gsonProvider);
    }

    /**
     * Direct construction path for callers that already hold the preferences and Gson instances.
     */
    public static JsonStoreImpl newInstance(SharedPreferences preferences, Gson gson) {
        return new JsonStoreImpl(preferences, gson);
    }
}
