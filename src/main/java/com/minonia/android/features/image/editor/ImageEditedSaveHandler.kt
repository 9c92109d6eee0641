/*
 * Handles the step after an edited image is saved, finishing its MediaStore entry and then
 * deciding whether to back it up. On scoped storage it first clears the pending flag of the file,
 * then checks that photo backup is enabled both in the API configuration and in the "photos.sync"
 * setting. With backup enabled it either opens BackupOnMobileQuestionActivity or marks the sync
 * state and starts a backup. With backup off it shows a single-button warning dialog.
 */
package com.minonia.android.features.image.editor

import android.net.Uri
import androidx.activity.ComponentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.ui.gui.activities.BackupOnMobileQuestionActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DismissClickListener
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.backup.BackupOptions
import com.minonia.android.image.editor.api.ImageEditorLauncher
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mockable.android.content.IntentFactory
import dagger.internal.Provider

class ImageEditedSaveHandler(
    private val log: Logger2,
    private val syncUtils: SyncStateController,
    private val cloudBackUpManager: BackUpController,
    private val syncConfigurationPrefHelperProvider: Provider<SyncConfigurationPrefHelper>,
    private val apiConfigManager: SncConfigManager,
    private val dialogFactory: DialogFactory,
    private var placeholderHelper: ResourceFormatter,
    private val mediaStoreHelper: MediaFileUtils,
    private val intentFactory: IntentFactory,
    private val reachability: ReachabilityMonitor
) : ImageEditorLauncher {

    /**
     * The uri is nullable by type but must be non-null whenever external storage is scoped,
     * because it is force-unwrapped there.
     */
    override fun launchEditor(activity: ComponentActivity, uri: Uri?) {
        val tag = "a"
        log.debug(tag, "onEditedImageSave called with imageUri = $uri")

        // step 2: complete pending flag if the storage mode is scoped
        if (MediaStoreUtils.isExternalStorageScoped()) {
            mediaStoreHelper.clearPendingFlag(uri!!)
        }

        //step 3: check if we have permission to upload the photo to the cloud
        if (apiConfigManager.isPhotosEnabled && syncConfigurationPrefHelperProvider.get().isSettingEnabled("photos.sync")) {
            //step 4: check if we have data and Network settings to upload
            val anyNetwork = syncConfigurationPrefHelperProvider.get().isSettingEnabled("is.wifi.on")
            val isWifiAllowed = reachability.isNetworkAllowed("WiFi")
            // The question screen opens only when the monitor allows "Any" network, the
            // "is.wifi.on" setting is on and "WiFi" is not allowed, and every other combination
            // goes straight to the backup below.
            if (reachability.isNetworkAllowed("Any") && anyNetwork && !isWifiAllowed) {
                val intent = intentFactory.createIntent(activity, BackupOnMobileQuestionActivity::class.java).apply {
                    putExtra("shouldUploadByCaller", false)
                }
                activity.startActivity(intent)
            } else {
                //step 5: otherwise start the backup.
                syncUtils.setUpdateCheckRunning()
                // The sync state is marked as running before BackUpController.start is called,
                // with options that set only the builder's flag one.
                val backupOptions = BackupOptions.BackupOptionsBuilder().addFlagOne().build()
                cloudBackUpManager.start(activity, backupOptions)
            }
        } else {
            log.debug(tag, "onEditedImageSave, photo backup not enabled display warning message")
            val title = activity.getString(R.string.photo_editor_backup_settings_warning_title)
            val message =
                placeholderHelper.formatResource(R.string.photo_editor_backup_settings_warning_message)
            val listener = DismissClickListener(2)
            val dialog = DialogFactory.createSingleButtonDialog(
                activity,
                title,
                message,
                listener
            )
            // show() must run on the UI thread, and runOnUiThread runs it at once when already
            // there or posts it otherwise.
            activity.runOnUiThread { dialog.show() }
        }
    }
}
