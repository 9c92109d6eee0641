/*
 * Flattens a sync analytics model into a map from display labels to string values, reading every
 * property at call time.
 */
package com.bridato.syncdrive.android.model.util.sync.analytics

object AnalyticsMapper {

    @JvmStatic
    fun toMap(model: SyncAnalyticsModel): HashMap<String, String> {
        return HashMap<String, String>().apply {
            this["Backup Size"] = model.backupSize
            // Duration is worked out at call time from startTime and endTime, so endTime must be
            // set first. While endTime is still 0, the negative difference gives "<1min".
            this["Time"] = model.durationRange
            this["Number of Documents"] = model.numberOfDocuments
            this["Number of Music Files"] = model.numberOfMusicFiles
            this["Number of Photos"] = model.numberOfPhotos
            this["Number of Videos"] = model.numberOfVideos
            this["Number of Objects Succeeded"] = model.numberOfObjectsSucceeded
            this["Number of Objects Failed"] = model.numberOfObjectsFailed
            this["State"] = model.executionMode
            this["Trigger"] = model.trigger
            this["Connection Type"] = model.connectionType
            this["Error"] = model.errorCode.toString()
        }
    }
}
