/*
 * Thin wrapper over a supplied Gson instance that reads JSON from a reader, converts objects
 * between types, and serializes maps.
 */
package com.minonia.android.appconfigs.utils;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.HashMap;

public final class JsonConverter {
    private final Gson gson;

    public JsonConverter(final Gson gson) {
        this.gson = gson;
    }

    public final <T> T readValue(final InputStreamReader value, final Class<T> valueType) {
        return gson.fromJson(value, valueType);
    }

    public final Object convertValue(final Class toValueType, final Object fromValue) {
        // Converts by round-tripping through a JSON string, so only the fields Gson serializes
        // carry over to the target type.
        return gson.fromJson(gson.toJson(fromValue), toValueType);
    }

    public final String toJsonString(final HashMap hashMap) {
        return gson.toJson(hashMap);
    }
}
