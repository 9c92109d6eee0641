/*
 * Shows or removes the backup header on a grid/list pager fragment and starts cloud backup.
 * updateBackupHeader adds a header fragment only when local contents are enabled and the sync
 * configuration state's s() is false; otherwise it removes the header. showLocalContents removes
 * the header, registers a completion callback on the sync preferences, then calls b() on that
 * state.
 */
package com.minonia.android.features.localcontent.upload

import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.t
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.backup.BackupOptions
import com.minonia.android.features.localcontent.upload.fragments.BackupHeaderFragment
import javax.inject.Provider

class UploadHeaderController(
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val cloudBackupManager: BackUpController,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val dataClassUtils: DataClassUtils
) {

    private val syncConfigurationState = t(syncConfigurationPrefHelper)

    /**
     * The header is removed before the callback is registered, and each call registers a new
     * callback instance.
     */
    fun showLocalContents(context: Context, fragment: GridListViewPagerFragment) {
        fragment.removeBackupHeader()
        val listener = UploadCompletionCallback(this, context)
        syncConfigurationPrefHelper.addListener(listener)
        syncConfigurationState.b()
    }

    fun updateBackupHeader(fragment: GridListViewPagerFragment) {
        if (featureManagerProvider.get().isFeatureEnabled("displayLocalContents") &&
            !syncConfigurationState.s()) {
            // Without the container view, the method returns and leaves any current header in
            // place.
            fragment
                .findViewByIdCompat<View>(R.id.upload_header_fragment_container)
                ?: return
            val header = BackupHeaderFragment()
            val transaction =
                fragment
                    .childFragmentManager
                    .beginTransaction()
            // Replacing in the container swaps out any earlier header fragment, so repeated
            // updates leave a single header.
            transaction.replace(R.id.upload_header_fragment_container, header, "backup-header")
            transaction.commit()
        } else {
            fragment.removeBackupHeader()
        }
    }

    companion object {

        /**
         * These static accessors expose the controller's private dependencies to code outside the
         * class.
         */
        @JvmStatic
        fun getDataClassUtils(controller: UploadHeaderController): DataClassUtils = controller.dataClassUtils

        @JvmStatic
        fun getSyncConfigurationPrefHelper(controller: UploadHeaderController): SyncConfigurationPrefHelper =
            controller.syncConfigurationPrefHelper

        /**
         * Starts backup through the controller's backup manager, with options built by addFlagOne
         * only.
         */
        @JvmStatic
        fun startCloudBackup(
            requestHandler: UploadHeaderController,
            context: Context
        ) {
            val options =
                BackupOptions
                    .BackupOptionsBuilder()
                    .addFlagOne()
                    .build()
            requestHandler.cloudBackupManager.start(context, options)
        }
    }
}
