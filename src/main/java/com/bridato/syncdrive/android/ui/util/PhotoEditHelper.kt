/*
 * Starts photo editing for a DescriptionItem and tidies up after it. startPhotoEdit first asks the
 * editor configuration whether the item's extension can be edited, and shows an alert if it
 * cannot. Otherwise it looks up a local copy by checksum and either opens the editor at once or
 * shows a progress dialog and queues a download, whose EditDownloadCallback later resumes the flow
 * through openEditorFromCallback. openEditor logs analytics, hands the item to the
 * ImageEditorNavigator and remembers it in lastEditedItem. onEditActivityResult uses that item to
 * delete a cache file before passing the editor's result back to the navigator.
 */
package com.bridato.syncdrive.android.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.AdHocDownloader
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.bridato.syncdrive.android.ui.application.DvUserProvider
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.image.editor.api.ImageEditorCallback
import com.minonia.android.image.editor.api.ImageEditorNavigator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.text.TextWrapper
import java.io.File

/**
 * Component that handles photo editing-related tasks.
 *
 */
class PhotoEditHelper(private val log: Logger2,
                      private val textUtils: TextWrapper,
                      private val context: Context,
                      internal val dialogFactory: DialogFactory,
                      private val imageEditorConfiguration: ImageEditorCallback,
                      private val editorProvider: DvUserProvider,
                      private val analyticsService: AnalyticsService,
                      private val localFileDao: ThumbnailRepository,
                      private val apiConfigManager: SncConfigManager,
                      private val adHocDownloader: AdHocDownloader,
                      private val permissionManager: PermissionRequestManager) {

    /**
     * Assigned only in the download branch of startPhotoEdit, before the callback that dismisses
     * it is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var downloadProgressDialog: Dialog

    /**
     * Set only when the editor is actually launched and never cleared, so a later result may refer
     * to an older item.
     */
    private var lastEditedItem: DescriptionItem? = null

    /**
     * Lets EditDownloadCallback resume the flow, since openEditor is private.
     */
    internal fun openEditorFromCallback(activity: Activity,
                                        item: DescriptionItem,
                                        analyticsAttributes: MutableMap<String, String>,
                                        requestCode: Int) {
        openEditor(activity, item, analyticsAttributes, requestCode)
    }

    private fun openEditor(activity: Activity,
                           item: DescriptionItem,
                           analyticsAttributes: MutableMap<String, String>,
                           requestCode: Int) {
        val checksum = item.checksum
        // Items whose checksum is null or empty are dropped silently: no analytics, no editor, and
        // lastEditedItem keeps its old value.
        if (!TextUtils.isEmpty(checksum)) {
            log.debug(TAG, "sending photo to edit with checksum %s", checksum)
            log.debug(TAG, "reportAnalyticsEvent with attributes %s", analyticsAttributes)
            analyticsService.logEventWithAttributes(R.string.event_collage_edit_photos, analyticsAttributes)
            (editorProvider.get() as ImageEditorNavigator).openEditor(activity, item, requestCode)
            lastEditedItem = item
        }
    }

    /**
     * Opens the image editor for the item, downloading it first when no local copy is found.
     *
     * @param descriptionItem item
     */
    fun startPhotoEdit(activity: Activity,
                       descriptionItem: DescriptionItem,
                       analyticsAttributes: MutableMap<String, String>,
                       requestCode: Int) {
        val itemExtension = descriptionItem.extension
        // The editability check depends only on the file extension.
        val editDecision = imageEditorConfiguration.canEdit(itemExtension)
        if (editDecision) {
            imageEditorConfiguration.dismissEditor()
            // Index key prefix for the local lookup; MovieDescriptionItem uses the video prefix,
            // every other item the image prefix.
            var filePathKey = "value_index_prefix:image:"
            if (descriptionItem is MovieDescriptionItem) {
                filePathKey = "value_index_prefix:video:"
            }
            val checksum = descriptionItem.checksum
            var fileLocalPath: String? = null
            // Without a checksum no lookup is made, so fileLocalPath stays null and the item is
            // downloaded.
            if (checksum != null) {
                fileLocalPath = localFileDao.getPathFor(filePathKey, checksum).path
            }
            if (TextUtils.isEmpty(fileLocalPath)) {
                val dialogTitle = activity.getString(R.string.please_wait_fetching_image_for_editing)
                downloadProgressDialog = DialogFactory.createCancelableProgressDialog(activity, false, dialogTitle, EmptyCancelListener())
                // The user cannot cancel the dialog, so it stays until the download callback
                // dismisses it.
                downloadProgressDialog.setCancelable(false)
                downloadProgressDialog.ownerActivity = activity
                dialogFactory.postDismissOnUiThread(activity, downloadProgressDialog)
                val properties = Bundle()
                val descPathToDownload = descriptionItem.getDownloadUrl(apiConfigManager)
                // Falls back to the item's id path when no download URL is returned, for example a
                // null or empty string.
                if (TextUtils.isEmpty(descPathToDownload)) {
                    properties.putString("path", descriptionItem.idPathFile)
                } else {
                    properties.putString("path", descPathToDownload)
                }
                properties.putString("item_type", "DOCUMENT")
                properties.putString("content_token", descriptionItem.contentToken)
                properties.putString("title", descriptionItem.title)
                properties.putString("itemUid", descriptionItem.itemUid)
                properties.putString("name", descriptionItem.fileName)
                properties.putLong("size", descriptionItem.contentType.size)
                // onEditActivityResult later deletes a file named after the item from the app
                // cache directory.
                properties.putBoolean("use_cache_folder", true)
                val server: String? = descriptionItem.getServer()
                // The server entry is added only when it is non-empty.
                if (!TextUtils.isEmpty(server)) {
                    properties.putString("server", server)
                }
                // The callback carries the activity, item, analytics attributes and request code,
                // so the editor can be opened once the download ends.
                val callback: AdHocDownloader.DownloadCallback<Path> = EditDownloadCallback(this, activity, descriptionItem, analyticsAttributes, requestCode)
                adHocDownloader.enqueueDownload(properties, callback)
            } else {
                // A local copy exists, so the editor opens at once; localFilePath is not set on
                // this path.
                openEditor(activity, descriptionItem, analyticsAttributes, requestCode)
            }
        } else {
            // For an unsupported extension, a non-cancelable alert is shown whose button listener
            // does nothing.
            val warningMessage: String = activity.getString(R.string.edit_photo_all_items_unsupported)
            log.debug(TAG, "showWarningDialogForUnsupportedItem ", *arrayOfNulls<Any>(0))
            val title: String = activity.getString(R.string.edit_photo_unsuppported_media)
            val buttonText = activity.getString(R.string.okay)
            val listener: DialogInterface.OnClickListener = DialogInterface.OnClickListener({ _, _ ->

                // NO OP
            })

            val dialog = DialogFactory.createAlertDialog(activity, title, warningMessage, buttonText, listener)

            // The !! throws NullPointerException if the factory returns no dialog.
            dialog!!.setCancelable(false)
            dialog.ownerActivity = activity
            dialogFactory.postDismissOnUiThread(activity, dialog)
        }
    }

    /**
     * On edit activity result.
     * @param requestCode [Int]
     * @param resultCode  [Int]
     * @param resultData  [Intent]
     */
    fun onEditActivityResult(activity: ComponentActivity, requestCode: Int, resultCode: Int, resultData: Intent) {
        // Read into a local value so the mutable property can be smart-cast after the null check.
        val lastItem = lastEditedItem
        if (lastItem != null) {
            // The cache file is named by item.name; a false result, for example when the file is
            // absent, is only logged.
            val deleted = File(context.cacheDir, lastItem.name).delete()
            val message = "onEditedImageExit deleted cache file deleteState = " + deleted
            log.debug(TAG, message, *arrayOfNulls<Any>(0))
        }
        (editorProvider.get() as ImageEditorNavigator).handleEditorResult(activity, resultCode, resultData)
    }

    /**
     * Only a ModelException with code no_all_files_access triggers the permission settings dialog;
     * every other failure, and null, is ignored.
     */
    fun handleEditError(failure: Exception?) {
        if (failure is ModelException) {
            if ("no_all_files_access" == failure.code) {
                permissionManager.showPermissionSettingsDialog()
            }
        }
    }

    companion object {
        private const val TAG = "q"

        const val RESULT_NONE = 0
    }
}
