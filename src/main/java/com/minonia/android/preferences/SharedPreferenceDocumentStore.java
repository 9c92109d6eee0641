/*
 * A DocumentStore backed by one SharedPreferences file: plain values are stored under their keys,
 * and objects are stored as Gson JSON strings. One editor is created at construction and reused,
 * and every write commits at once and synchronously. Every key is checked: an empty key throws
 * IllegalArgumentException. HashBiMap values are converted to and from a plain HashMap, because
 * Gson has no built-in form for them.
 */
package com.minonia.android.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.HashBiMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class SharedPreferenceDocumentStore implements DocumentStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    static class HashBiMapAdapter implements JsonDeserializer<HashBiMap>, JsonSerializer<HashBiMap> {
        private final Gson gson = new Gson();

        @Override
        public HashBiMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            // Gson reads into a raw HashMap, so JSON numbers come back as Double: {"a":1} loads as
            // a→1.0. Guava's create throws if two keys share one value.
            return HashBiMap.create((HashMap) this.gson.fromJson(jsonElement, HashMap.class));
        }

        @Override
        public JsonElement serialize(HashBiMap hashBiMap, Type type, JsonSerializationContext jsonSerializationContext) {
            return this.gson.toJsonTree(new HashMap(hashBiMap));
        }
    }

    static {
        new GsonBuilder().registerTypeAdapter(HashBiMap.class, new HashBiMapAdapter()).create();
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapter(HashBiMap.class, new HashBiMapAdapter()).create();

    private SharedPreferenceDocumentStore() {
    }

    @SuppressLint("CommitPrefEdits")
    public SharedPreferenceDocumentStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    private static void checkKey(String str) {
        // A null key fails here with NullPointerException from isEmpty, before the message below
        // is reached.
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Key cannot be empty or null. Please check the data");
        }
    }

    public static SharedPreferenceDocumentStore open(Context context, String str) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(str)) {
            throw new IllegalStateException("The preference Name cannot be null or empty");
        }
        // A single editor is kept and reused for every write.
        SharedPreferences sharedPreferences = context.getSharedPreferences(str, Context.MODE_PRIVATE);
        SharedPreferenceDocumentStore sharedPreferenceDocumentStore = new SharedPreferenceDocumentStore();
        sharedPreferenceDocumentStore.preferences = sharedPreferences;
        sharedPreferenceDocumentStore.editor = sharedPreferences.edit();
        return sharedPreferenceDocumentStore;
    }

    public final long getLong(String str) {
        checkKey(str);
        // A missing key reads as 0.
        return this.preferences.getLong(str, 0L);
    }

    public final String getDeviceContactsDedupeAllowed() {
        checkKey("deviceContactsDedupeAllowed");
        // The flag is kept as the string "false" or another string, not as a boolean, and it reads
        // as "false" when unset.
        return this.preferences.getString("deviceContactsDedupeAllowed", "false");
    }

    public final void resetDeviceContactsDedupeAllowed() {
        checkKey("deviceContactsDedupeAllowed");
        SharedPreferences.Editor editor = this.editor;
        editor.putString("deviceContactsDedupeAllowed", "false");
        editor.commit();
    }

    /**
     * The value comes before the key.
     */
    public final void putLong(long j, String str) {
        checkKey(str);
        SharedPreferences.Editor editor = this.editor;
        editor.putLong(str, j);
        editor.commit();
    }

    @Override
    public final String getString(String key, String defaultValue) {
        checkKey(key);
        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public final void putString(String key, String value) {
        checkKey(key);
        this.editor.putString(key, value);
        this.editor.commit();
    }

    @Override
    public final long getLong(long defaultValue, String key) {
        checkKey(key);
        return this.preferences.getLong(key, defaultValue);
    }

    @Override
    public final void remove(String key) {
        checkKey(key);
        this.editor.remove(key);
        this.editor.commit();
    }

    @Override
    public final void saveObject(Object object, String key) {
        putString(key, this.gson.toJson(object));
    }

    @Override
    public final <T> T loadObject(Class<T> type, String key) {
        String json = getString(key, null);
        // An absent key gives null without calling Gson.
        return json != null ? this.gson.fromJson(json, type) : null;
    }

    @Override
    public final <T> T getObject(Class<T> type, String key) {
        // Same result as loadObject.
        return loadObject(type, key);
    }

    @Override
    public final Object loadByType(Type type) {
        // The key is type.toString(); for a class com.x.Foo, that is "class com.x.Foo".
        String json = getString(type.toString(), null);
        return json != null ? this.gson.fromJson(json, type) : null;
    }

    @Override
    public final void reset() {
        // clear removes every key in this preference file when committed.
        this.editor.clear();
        this.editor.commit();
    }
}
