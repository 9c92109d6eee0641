/*
 * Holds the interval, in hours, for local highlights migration, read by Gson, with a default of
 * 24.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
class Highlights(@field:SerializedName("localHighlightsMigrationIntervalInHours") var localHighlightsMigrationIntervalInHours: Int = DEFAULT_LOCAL_HIGHLIGHTS_MIGRATION_INTERVAL) {

    companion object {

        const val DEFAULT_LOCAL_HIGHLIGHTS_MIGRATION_INTERVAL = 24
    }
}
