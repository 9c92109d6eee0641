/*
 * Adapts the client highlights migrator to the Migration interface, running the local highlights
 * migration on each call and ignoring the user and session ids.
 */
package com.minonia.migrate

import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator
import com.minonia.android.migrate.Migration

class HighlightsMigrationTask(
    private val clientHighlightsMigrator: ClientHighlightsMigrator
) : Migration {

    override fun migrateIfNeeded(userId: String?, sessionId: String?) {
        clientHighlightsMigrator.migrateLocalHighlights()
    }
}
