/*
 * Connects the generic BackupModel to the app's backup controller. setBackingUp starts a backup
 * with an options object built on each call. reset records a preference flag and then stops the
 * backup. Both paths log a debug line first.
 */
package com.minonia.android.features.backup.model

import android.content.Context
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.backup.UnsupportedBackupOptionsBuilder
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel

class CloudBackUpModel (
    private val log: Logger2,
    private val context: Context,
    private val nabUtil: NabUtil,
    private val cloudBackUpManager: BackUpController,
    private val syncUtils: BackupSyncTask,
): BackupModel() {

    override fun setBackingUp(backingUp: Boolean) {
        log.debug("a", "startBackUp(%b)", backingUp)
        if (backingUp) {
            // True adds both flags. False still calls start, with only addFlagOneViaSuper, so
            // passing false does not stop a backup.
            cloudBackUpManager.start(context, UnsupportedBackupOptionsBuilder().apply { addFlagOneViaSuper(); addFlagTwo() }.build())
        } else {
            cloudBackUpManager.start(context, UnsupportedBackupOptionsBuilder().apply { addFlagOneViaSuper() }.build())
        }
        // Runs after start on both branches, whatever the flag was.
        syncUtils.handleServerError()
    }

    override fun reset() {
        log.debug("a", "stopBackUp()")
        // The outer apply is Kotlin's scope function; the inner apply() call is what saves the
        // edit.
        nabUtil.nabPreferences.edit().apply {
            putBoolean("back_user", true)
            apply()
        }
        // The flag is written before the stop call is made.
        cloudBackUpManager.stopBackup(true, false)
    }
}
