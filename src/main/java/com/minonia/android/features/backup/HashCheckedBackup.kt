/*
 * Places two gates in front of the backup start. A request carrying flag bit 0x800 is turned into
 * a contacts-only backup through the launcher, and any other request is dropped while the local
 * file cache hash update is running. Only requests that pass both gates reach the base start. All
 * constructor arguments except the hash database are passed to BackUpController.
 */
package com.minonia.android.features.backup

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.notification.NotificationController
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable
import javax.inject.Provider

class HashCheckedBackup(context: Context, syncNotificationListener: NotificationController,
                                 log: Logger2, apiConfigManager: SncConfigManager,
                                 syncPreferences: SyncPreferences, syncState: SyncState,
                                 nabUtil: NabUtil, preferenceManager: PreferenceManager,
                                 preferencesEndPoint: PreferencesApi,
                                 androidAccountHelper: AccountHelper,
                                 backupAttributeUtil: SyncAnalyticsRecorder,
                                 syncUtils: SyncStateController, backupLauncher: BackupController,
                                 private val localFileCacheHashDb: QHashMigration,
                                 vaultSyncManager: VaultSyncManager,
                                 backgroundUploadAnalyticsProvider: Provider<BackgroundAnalyticsTracker>) :
        BackUpController (context, syncNotificationListener, log, apiConfigManager, syncPreferences,
                syncState, nabUtil, preferenceManager, preferencesEndPoint, androidAccountHelper,
                backupAttributeUtil, syncUtils, backupLauncher, vaultSyncManager , backgroundUploadAnalyticsProvider) {

    override fun start(context: Context, options: BackupOptions) {
        log.debug("g", "start")
        // For example, flags 0x801 gives 0x801 and 0x800 = 0x800, so the contacts path runs, while
        // flags 0x400 gives 0 and the normal path runs. The contacts path never checks the
        // hash-update state and never calls super.start.
        if ((options.flags and 0x800) > 0) {
            log.debug("g", "startContactsBackupIfNeeded")
            backupLauncher.startContactsBackupIfNeeded(BackupCompletionParcelable(0)
                    , true, true)
        } else {
            // The hash database is read on every non-contacts start, and only its in-progress flag
            // decides whether to skip.
            if (localFileCacheHashDb.isHashUpdateInProgress) {
                log.info("g",
                        "LocalFileCacheHashDb Hash update in progress, ignore backup")
                // Returns without calling super.start, so the request is dropped rather than
                // queued, and nothing here retries it once the update finishes.
                return
            }
            super.start(context, options)
        }
    }
}
