/*
 * Handles upgrades of the local file database. It reports which old versions are to be dropped
 * outright. For databases older than version 18, it rewrites the timeline date of file rows still
 * holding the built-in unknown value to the value from SncConfigManager.
 */
package com.bridato.syncdrive.android.model.util.sync.dv.provider

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper

class TimelineDatabaseUpgrader(
    private val log: Logger2,
    private val apiConfigManager: SncConfigManager
) : VaultDatabaseHelper.UpgradeHandler {

    /**
     * Returns true for every old version up to and including 15, so 15 gives true and 16 gives
     * false; migrate itself does not consult this.
     */
    override fun shouldDropAll(oldVersion: Int): Boolean {
        return oldVersion <= 15
    }

    override fun migrate(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        log.debug("a", "onUpgrade(%d, %d)", oldVersion, newVersion)
        // Only databases older than version 18 get the timeline rewrite, so 16 and 17 run it while
        // 18 or later skip it; newVersion is only logged.
        if (18 > oldVersion) {
            updateTimelineToSncConfigValues(db)
        }
    }

    private fun updateTimelineToSncConfigValues(db: SQLiteDatabase?) {
        val ts = apiConfigManager.timelineDateUnknown
        log.debug("a", "updateTimelineToSncConfigValues(), timelineDateUnknown: %d", ts)
        // When the configured value equals the built-in one, the rows already hold it, so no
        // update is issued.
        if (ts != -65000000000000L) {
            val values = ContentValues()
            values.put("timelineDate", ts)
            // A failing update is logged and swallowed so the upgrade carries on; with a null db
            // no update runs and the logged count is null.
            try {
                // Rows still holding the default unknown timeline date take the configured one
                val count = db?.update(
                    "file", values,
                    "timelineDate=?",
                    arrayOf("-65000000000000")
                )
                log.debug("a", "updateTimelineToSncConfigValues(), count: %d", count)
            } catch (e: Exception) {
                log.error("a", "ERROR in updateTimelineToSncConfigValues()", e)
            }
        } else {
            log.debug("a", "updateTimelineToSncConfigValues(), ignore")
        }
    }
}
