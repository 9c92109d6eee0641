/*
 * Reads and writes values in one SharedPreferences file, checking before each access that the key
 * is not empty. The static open method opens the file by name in private mode, and the constructor
 * can also take an existing SharedPreferences. One editor is created in the constructor and reused
 * for the object's whole life. Each write method commits through that editor and returns only
 * after the commit finishes.
 */
package com.minonia.android.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

public final class PreferenceStore {
    private final SharedPreferences preferences;
    /**
     * All writes share this single editor, and each write commits right away, so no staged change
     * is carried from one call into the next.
     */
    private final SharedPreferences.Editor editor;

    static {
        new GsonBuilder().create();
    }

    @SuppressLint("CommitPrefEdits")
    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    private static void requireKey(String key) {
        if (key.isEmpty()) {
            throw new IllegalArgumentException("Key cannot be empty or null. Please check the data");
        }
    }

    public static PreferenceStore open(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        throw new IllegalStateException("The preference Name cannot be null or empty");
    }

    public final long getLong(String key) {
        requireKey(key);
        // Returns 0 when nothing has been stored under the key.
        return this.preferences.getLong(key, 0L);
    }

    public final String getDeviceContactsDedupeAllowed() {
        requireKey("deviceContactsDedupeAllowed");
        // The flag is kept as a string. It reads as "false" when absent, which is the same value
        // the reset method writes.
        return this.preferences.getString("deviceContactsDedupeAllowed", "false");
    }

    public final void resetDeviceContactsDedupeAllowed() {
        requireKey("deviceContactsDedupeAllowed");
        SharedPreferences.Editor editor = this.editor;
        editor.putString("deviceContactsDedupeAllowed", "false");
        editor.commit();
    }

    public final void putLong(long value, String key) {
        requireKey(key);
        SharedPreferences.Editor editor = this.editor;
        editor.putLong(key, value);
        editor.commit();
    }
}
