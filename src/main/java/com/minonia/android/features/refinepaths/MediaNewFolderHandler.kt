/*
 * Decides when to tell the user that a new photo or video folder could be added to backup, and
 * records which folders have been seen. handleNewFolderInsert reacts to one inserted path.
 * handleNewFolderInsertOnScheduleBackup compares, for each media type, the folders found by
 * BackupPathHelper with the JSON list stored in preferences. Notifications need the
 * scanPathAlbumsNotifications flag, the per-type refine flag and the sync setting to be on.
 * Posting a notification sets the sourcesNotificationActive preference, and after that
 * buildNotificationMessage always uses the multiple-folder text.
 */
package com.minonia.android.features.refinepaths

import android.content.Context
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaNewFolderHandler(private val log: Logger2,
                            private val notificationManager: NotificationManager,
                            private val gson: Gson,
                            private val preferencesEndPoint: PreferencesApi,
                            private val context: Context,
                            private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
                            private val featureManagerProvider: Provider<BaseFeatureConfig>,
                            private val backupPathHelper: BackupPathHelper,
                            private val contextPool: DispatcherProvider) {

    /**
     * Only the first path segment is treated as the folder, e.g. "Pictures/Screens/x.jpg" gives
     * "Pictures".
     */
    fun handleNewFolderInsert(mediaType: MediaType, path: String?) {
        log.d(TAG, "handleNewFolderInsert(), mediaType.name: %s, path: %s", mediaType.name, path)
        log.d(TAG, mediaType.name)
        if (path != null) {
            val isFeatureEnabledForMediaType =
                when (mediaType) {
                    MediaType.PICTURE -> {
                        featureManagerProvider.get().isFeatureEnabled("refineBackupPaths") &&
                                syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
                    }
                    MediaType.VIDEO -> {
                        featureManagerProvider.get().isFeatureEnabled("refineVideosBackupPaths") &&
                                syncConfigurationPrefHelper.isSettingEnabled("videos.sync")
                    }
                    else -> false
                }
            if (isFeatureEnabledForMediaType && path.contains("/")) {
                // A path with no slash names no folder, so it does not reach this point.
                val newFolderPath = path.substring(0, path.indexOf("/"))
                log.d(TAG, "handleNewFolderInsert(), newFolderPath - $newFolderPath")
                // The empty-string branch cannot be reached from here, because
                // isFeatureEnabledForMediaType is false for any type other than PICTURE and VIDEO.
                val sourceType =
                    when (mediaType) {
                        MediaType.PICTURE -> {
                            "photosSources"
                        }
                        MediaType.VIDEO -> {
                            "videosSources"
                        }
                        else -> {
                            ""
                        }
                    }
                log.d(
                    TAG,
                    "checkAndShowNotification(%s, %s)", newFolderPath, sourceType
                )
                if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbumsNotifications")) {
                    // The stored list is read under the key that the helper derives from
                    // sourceType.
                    val allSourcesFromPrefs = backupPathHelper.readStoredList(
                            backupPathHelper.getPreferencesKey(sourceType)
                        )
                    log.d(TAG, "handleNewFolderInsert(), allSourcesFromPrefs - $allSourcesFromPrefs")
                    // A notification is posted only when the helper allows the folder and the
                    // stored list lacks it; saveAllowedSources then runs after the notification.
                    if (backupPathHelper.isNewPathAllowed(sourceType, newFolderPath)) {
                        if (!allSourcesFromPrefs.contains(newFolderPath)) {
                            val message = buildNotificationMessage(newFolderPath, sourceType)
                            showNewFolderNotification(message, sourceType)
                            backupPathHelper.saveAllowedSources(sourceType)
                        }
                    }
                } else {
                    log.d(TAG, "ScanPathAlbumsNotifications feature is off")
                }
            } else {
                log.d(TAG, "handleNewFolderInsert() feature is off or path is null")
            }
        } else log.d(TAG, "handleNewFolderInsert() feature is off or path is null")
    }

    /**
     * Photos are handled first and then videos, but each call launches its own coroutine, so the
     * two comparisons may run at the same time.
     */
    fun handleNewFolderInsertOnScheduleBackup() {
        log.d(TAG, "handleNewFolderInsertOnScheduleBackup()")

        handleRefineBackupPaths(
            "photosSources",
                "photosAllSourcesPrefsKey")

        handleRefineBackupPaths(
            "videosSources",
                "videosAllSourcesPrefsKey")
    }

    fun handleRefineBackupPaths(sourceType: String, allSourcesPrefsKey: String){
        log.d(TAG, "handleRefineBackupPaths(%s, %s)", sourceType, allSourcesPrefsKey)
        if (featureManagerProvider.get().isFeatureEnabled("scanPathAlbumsNotifications")) {
            val refinePathByFeatureFlag = when (sourceType) {
                "photosSources" -> {
                    featureManagerProvider.get().isFeatureEnabled("refineBackupPaths") &&
                            syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
                }
                "videosSources" -> {
                    featureManagerProvider.get().isFeatureEnabled("refineVideosBackupPaths") &&
                            syncConfigurationPrefHelper.isSettingEnabled("videos.sync")
                }
                else -> false
            }
            if (refinePathByFeatureFlag) {
                // The comparison runs on the default dispatcher in GlobalScope, so this method
                // returns before it finishes, and the work is not cancelled with any caller.
                GlobalScope.launch(contextPool.defaultDispatcher) {
                    val allSourcesFromPrefs = backupPathHelper.readStoredList(allSourcesPrefsKey)
                    val allSources = backupPathHelper.collectSourcePaths(sourceType)
                    val allSourcesCount = allSources.size
                    val allSourcesFromPrefsCount = allSourcesFromPrefs.size

                    log.d(
                        TAG,
                        "handleNewFolderInsertOnScheduleBackup(), " +
                                "allSourcesCount: %d, allSourceFromPrefsCount: %d",
                            allSourcesCount,
                            allSourcesFromPrefsCount
                    )

                    // The folder sets are compared, so replacing one folder with another counts as
                    // a change and is persisted.
                    if (allSources.toSet() == allSourcesFromPrefs.toSet()) {
                        log.d(TAG, "handleNewFolderInsert() folder already in")
                    } else {
                        // The set difference holds the folders added since the stored list was
                        // written.
                        val newFolderPaths =
                            allSources.minus(allSourcesFromPrefs)
                        // For example, stored [A, B] and found [A, B, C] gives [C] and a
                        // single-folder message. Found [A] gives an empty difference, so no
                        // notification is posted, but the list is still persisted below.
                        if (newFolderPaths.size == 1) {
                            val message =
                                buildNotificationMessage(
                                    extractFolderName(newFolderPaths[0]),
                                    sourceType
                                )
                            showNewFolderNotification(message, sourceType)
                        } else if (newFolderPaths.size > 1) {
                            val message = context.getString(R.string.sources_selection_notification_message_multiple_folder)
                            showNewFolderNotification(message, sourceType)
                        }
                        // The current list is stored on every change, so the next run compares
                        // against it and does not report the same folders again.
                        persistSources(allSourcesPrefsKey, allSources)
                    }
                }
            } else {
                log.d(TAG, "handleNewFolderInsert() refine path feature of %s is off", sourceType)
            }
        } else {
            log.d(TAG, "ScanPathAlbumsNotifications feature is off")
        }
    }

    /**
     * The list is stored as a Gson JSON string under the given key, replacing any earlier value.
     */
    private fun persistSources(key: String, list: List<String>) {
        val folders = gson.toJson(list)
        preferencesEndPoint.putString(key, folders)
    }

    /**
     * Once a notification has set the active flag, the generic multiple-folder text is used for
     * any folder. Otherwise the text is chosen by sourceType, and an unknown sourceType returns an
     * empty string.
     */
    fun buildNotificationMessage(
        newAllowedPath: String,
        sourceType: String
    ): String {
        var message = ""
        if (preferencesEndPoint.getBoolean2(SOURCES_NOTIFICATION_ACTIVE)) {
            message =
                context.getString(R.string.sources_selection_notification_message_multiple_folder)
        } else if (sourceType == "photosSources") {
            message =
                context.getString(
                    R.string.sources_selection_notification_message_photos,
                    extractFolderName(newAllowedPath)
                )
        } else if (sourceType == "videosSources") {
            message =
                context.getString(
                    R.string.sources_selection_notification_message_videos,
                    extractFolderName(newAllowedPath)
                )
        }
        return message
    }

    private fun showNewFolderNotification(message: String, sourceType: String?) {
        log.d(TAG, "showNewFolderNotification(%s)", message)
        notificationManager.postNotification(
            6567168,
            message,
            sourceType
        )
        // The flag is set only after posting, and nothing in this class resets it, so it stays
        // true for later calls.
        preferencesEndPoint.putBoolean(
            SOURCES_NOTIFICATION_ACTIVE,
            true
        )
    }

    /**
     * Returns the text after the first slash, e.g. "DCIM/Camera" gives "Camera" and "a/b/c" gives
     * "b/c". With no slash, indexOf returns -1, so the whole string is returned.
     */
    private fun extractFolderName(newPath: String): String {
        return newPath.substring(newPath.indexOf("/") + 1, newPath.length)
    }

    companion object {
        private const val TAG = "b"
        private const val SOURCES_NOTIFICATION_ACTIVE = "sourcesNotificationActive"
    }
}
