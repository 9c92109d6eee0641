package com.minonia.android.migrate.wireless;

import android.content.SharedPreferences;

/**
 * Data class contains the fully filled migration data.
 */
public final class WlMigrationSnapshot {
    /**
     * Shared preferences of the migration source
     */
    private final SharedPreferences preferences;
    /**
     * whether the application from where we migrate was provisioned
     */
    private final boolean provisioned;

    /**
     * The provisioned state is fixed when the snapshot is created and is not read again from the
     * preferences.
     */
    public WlMigrationSnapshot(SharedPreferences preferences, boolean provisioned) {
        this.preferences = preferences;
        this.provisioned = provisioned;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isProvisioned() {
        return provisioned;
    }
}
