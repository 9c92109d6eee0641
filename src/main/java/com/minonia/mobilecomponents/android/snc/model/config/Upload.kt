/*
 * Holds the upload and backup settings that Gson reads from JSON. Each property is bound to its
 * key by SerializedName, and every parameter has a default, so keys missing from the JSON keep the
 * values shown here.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

/**
 * Size defaults are in kilobytes, so 20 * 1024 * 1024 is 20971520 KB. The nightly window defaults
 * to seconds 0 through 28799 of the day.
 */
data class Upload(
    @SerializedName("backupDontStartSecs")
    var backupDontStartSecs: Int = 30 * 60,
    @SerializedName("confirmAfterMobileUploadSizeKb")
    var confirmAfterMobileUploadSizeKb: Long = CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB_DEFAULT,
    @SerializedName("searchPaths")
    var searchPaths: SearchPaths = SearchPaths(),
    @SerializedName("sizeLimitKb")
    var sizeLimitKb: Long = 20 * 1024 * 1024,
    @SerializedName("whenToBackup")
    var whenToBackup: String = WHEN_TO_BACKUP_HOURLY,
    @SerializedName("nightlyBackupWindowStartSecOfDay")
    var nightlyBackupWindowStartSecOfDay: Int = 0,
    @SerializedName("nightlyBackupWindowEndSecOfDay")
    var nightlyBackupWindowEndSecOfDay: Int = (8 * 3600 - 1),
    @SerializedName("uploadMaxFileSizeKb")
    var uploadMaxFileSizeKb: Long = 20 * 1024 * 1024,
    @SerializedName("backgroundUpload")
    var backgroundUpload: BackgroundUpload = BackgroundUpload(),
    @SerializedName("autoBackUpMinDelayInHours")
    var autoBackUpMinDelayInHours: Int = 23,
    @SerializedName("triggerChangesCallAfterUploadCount")
    var triggerChangesCallAfterUploadCount: Int = 200,
    @SerializedName("mobileDataAlertPromptIntervalInHours")
    var mobileDataAlertPromptIntervalInHours: Int = 24,
    @SerializedName("unsuccessfulBackupNotificationDays")
    var unsuccessfulBackupNotificationDays: Int = 7
) {

    companion object {

        /**
         * The toLong call binds only to the last 1024, so the product is computed as a Long:
         * 52428800 KB.
         */
        const val CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB_DEFAULT = 50 * 1024 * 1024.toLong()

        // backup at scheduled interval (default)
        const val WHEN_TO_BACKUP_HOURLY = "hourly"

        /**
         * This is another value for whenToBackup, which is a plain String, so nothing here limits
         * it to these constants.
         */
        const val WHEN_TO_BACKUP_DAY = "day"

        const val WHEN_TO_BACKUP_NIGHT = "night"
    }
}
