package com.minonia.android.features.uxrefreshia.privatefolder.homescreen.model

import com.minonia.android.features.uxrefreshia.privatefolder.migrator.PrivateFolderMigrationListener
import com.minonia.android.features.uxrefreshia.privatefolder.migrator.PrivateRepoContentsMigrator

/**
 * The private folder home screen's side of the move from the older private repo: it hands the
 * screen's migration listener to the migrator and starts and stops the migrator's vault sync
 * watch.
 */
class PrivateFolderHomeScreenModel(
    private val privateRepoContentsMigrator: PrivateRepoContentsMigrator,
) {

    fun addMigrationListener(listener: PrivateFolderMigrationListener) {
        privateRepoContentsMigrator.registerMigrationObserver(listener)
    }

    fun removeMigrationListener(listener: PrivateFolderMigrationListener) {
        privateRepoContentsMigrator.unregisterMigrationObserver(listener)
    }

    /**
     * Starts listening for the vault sync result, which decides whether the older contents are
     * migrated.
     */
    fun initialize() {
        privateRepoContentsMigrator.startVaultSync()
    }

    /**
     * Stops listening for vault sync results.
     */
    fun release() {
        privateRepoContentsMigrator.clearVaultSync()
    }
}
