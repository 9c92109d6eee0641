package com.bridato.syncdrive.android.model.configuration

/**
 * Tells which configured features are on; FeatureConfig answers it.
 */
interface FeatureManager {

    fun isFeatureEnabled(featureKey: String): Boolean

    fun isPrivateFolderEnabled(): Boolean = isFeatureEnabled("private_folder")

    /** The private folder home screen offers its full menu, not only settings. */
    fun isPrivateFolderHomeMenuEnabled(): Boolean = isFeatureEnabled("privateFolderHomeMenuEnabled")

    /** The device's download folder is scanned for albums. */
    fun isDownloadFolderScanEnabled(): Boolean = isFeatureEnabled("downloadFolderPath")

    fun isSpaceSaverEnabled(): Boolean

    fun isContentCleanupEnabled(): Boolean

    fun isContentRestoreEnabled(): Boolean

    fun isNotificationSettingsEnabled(): Boolean
}
