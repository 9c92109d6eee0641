package com.minonia.android.migrate;

/**
 * Migration interface is a migration process which must be performed during an upgrade
 */
public interface Migration {
    /**
     * Implementations report failure by throwing, and the exception's code tells the caller which
     * step failed.
     */
    void migrateIfNeeded(String oldVersion, String newVersion) throws MigrationException;
}
