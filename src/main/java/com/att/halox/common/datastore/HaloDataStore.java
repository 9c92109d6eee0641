/*
 * Stores and reads string, int, long, float and boolean values in one encrypted SharedPreferences
 * file held by a static instance. getInstance builds the store on first use: it builds a master
 * key with the AES-256-GCM scheme, then opens the file with encrypted keys and values. Each save
 * writes through a new editor with apply, and each read passes the caller's default through.
 */
package com.att.halox.common.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class HaloDataStore implements HaloEncryptedSharedPrefs {

    private static HaloDataStore haloDataStore;
    /**
     * Stays null when key or file setup fails; every save, clear and read method dereferences it,
     * so they need a successful setup.
     */
    private SharedPreferences sharedPreferences = null;

    private HaloDataStore (Context context, String fileName) {
        try {
            MasterKey.Builder keyGenParameterSpecBuilder = new MasterKey.Builder(context);
            keyGenParameterSpecBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = keyGenParameterSpecBuilder.build();

            // Keys use AES-256-SIV, which is deterministic, so a key name maps to the same stored
            // entry each time and lookups work; values use AES-256-GCM.
            sharedPreferences = EncryptedSharedPreferences.create(context, // Context
                    fileName, // file name
                    masterKey, // Master key
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, // key scheme
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM // value scheme
            );
        } catch (GeneralSecurityException | IOException e) {
            // The failure is only printed; the caller still gets an instance whose preferences
            // stay null, and the next getInstance call tries again.
            e.printStackTrace();
        }
    }

    /**
     * Later calls return the first instance whose setup succeeded, and their context and fileName
     * are then not used. This check is not synchronized.
     */
    public static HaloDataStore getInstance(Context context, String fileName) {
        if (haloDataStore == null || haloDataStore.sharedPreferences == null)
            haloDataStore = new HaloDataStore(context,fileName);

        return haloDataStore;
    }

    @Override
    public void saveAndEncryptStringData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read sees the new value.
        sharedPreferences.edit().putString(key,value).apply();
    }

    @Override
    public void saveAndEncryptIntData(String key, Integer value) {
        // The boxed value is unboxed, so null throws NullPointerException; the same holds for the
        // long, float and boolean saves and for the defaults of the number and boolean reads.
        sharedPreferences.edit().putInt(key,value).apply();
    }

    @Override
    public void saveAndEncryptLongData(String key, Long value) {
        sharedPreferences.edit().putLong(key,value).apply();
    }

    @Override
    public void saveAndEncryptFloatData(String key, Float value) {
        sharedPreferences.edit().putFloat(key,value).apply();
    }

    @Override
    public void saveAndEncryptBooleanData(String key, Boolean value) {
        sharedPreferences.edit().putBoolean(key,value).apply();
    }

    @Override
    public void clearPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public String getStringData(String key, String defaultValue) {
        return sharedPreferences.getString(key,defaultValue);
    }

    @Override
    public Integer getIntData(String key, Integer defaultValue) {
        return sharedPreferences.getInt(key,defaultValue);
    }

    @Override
    public Long getLongData(String key, Long defaultValue) {
        return sharedPreferences.getLong(key,defaultValue);
    }

    @Override
    public Float getFloatData(String key, Float defaultValue) {
        return sharedPreferences.getFloat(key,defaultValue);
    }

    @Override
    public Boolean getBooleanData(String key, Boolean defaultValue) {
        return sharedPreferences.getBoolean(key,defaultValue);
    }

}
