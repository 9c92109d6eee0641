package com.bridato.syncdrive.android.model.util;

/**
 * Stored app settings read by the config and vault sync code.
 */
public interface MediaIntentFilters {

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void setLocalSncVersion(int version);

    boolean isSyncEnabled();

    boolean isInitialSyncDone();

    void setInitialSyncDone(boolean done);

    void setPartiallySynced(boolean partiallySynced);

    boolean isLoggedIn();
}
