/*
 * Runs a subclass's version migration only while the shared preference flag allows it.
 * migrateIfNeeded checks the flag and, only when it is true or absent, passes both version strings
 * to doMigrate. Subclasses supply doMigrate and logTag but cannot override this check.
 */
package com.minonia.android.migrate.wireless

import android.content.SharedPreferences
import com.minonia.android.migrate.BaseMigration
import com.minonia.android.migrate.MigrationException
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.text.TextWrapper

/**
 * Migration that only runs while the "should_attempt_migration" preference allows it.
 */
abstract class WirelessMigration(textUtils: TextWrapper, private val log: Logger2, private val sharedPreferences:
SharedPreferences): BaseMigration(textUtils) {

    @Throws(MigrationException::class)
    final override fun migrateIfNeeded(lastVersion: String, currentVersion: String) {
        // A missing key counts as enabled, so migrations run until something stores false under
        // this key.
        if (!sharedPreferences.getBoolean(INSTALL_MIGRATION_ENABLED, true)) {
            log.debug(logTag, "doMigrateIfNeeded - migration not needed")
            return
        }
        doMigrate(lastVersion, currentVersion)
    }

    abstract val logTag: String
    @Throws(MigrationException::class)
    abstract fun doMigrate(lastVersion: String?, currentVersion: String?)

    companion object {
        const val INSTALL_MIGRATION_ENABLED = "should_attempt_migration"
    }
}
