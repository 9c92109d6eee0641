package com.minonia.android.features.uxrefreshia.privatefolder.migrator

/**
 * Observer of the private folder content migration, registered with PrivateRepoContentsMigrator.
 */
interface PrivateFolderMigrationListener {

    /** The migration has started. */
    fun onMigrationStarted()

    /** The migration has completed. */
    fun onMigrationCompleted()
}
