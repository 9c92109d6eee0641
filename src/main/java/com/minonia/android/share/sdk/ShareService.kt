/*
 * Starts sharing a list of description items. shareWithLauncher stores the activity, items and
 * query in fields and loads them into the ShareItemStore. It then routes to the ShareController, a
 * location warning dialog, or the ShareLauncher share sheet. launchShareSheet and
 * suppressLocationWarning reuse the stored fields, so both need an earlier shareWithLauncher call.
 * playMusic separately resolves one item to a local file path; when there is no local copy, it
 * downloads the item through ShareDownloadHelper with a ShareDownloadCallback.
 */
package com.minonia.android.share.sdk

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import com.att.astb.lib.ui.ClickDispatcherE
import com.att.astb.lib.ui.ClickRouter
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.bridato.syncdrive.android.ui.util.AlbumIntents
import com.minonia.android.cloudshare.service.CloudShareService
import com.minonia.android.features.storage.view.ActionClickListener
import com.minonia.android.share.api.ShareLauncher as PublicShareLauncher
import com.minonia.android.share.sdk.configuration.ShareConfiguration
import com.minonia.android.share.sdk.interfaces.ShareLauncher
import com.minonia.android.share.sdk.model.ShareDownloadHelper
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.share.sdk.util.ShareUtil
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.widget.ToastMaker
import javax.inject.Provider

class ShareService(
    internal val log: Logger2,
    private val toastFactory: ToastMaker,
    private val apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val alertDialogBuilderFactory: AlbumIntents,
    private val preferenceEndPoint: PreferencesApi,
    private val shareModel: ShareItemStore,
    private val shareOptionsHelper: ShareController,
    private val shareLaunchable: ShareLauncher,
    private val shareUtil: ShareUtil,
    private val cloudShareService: CloudShareService,
    shareConfiguration: ShareConfiguration,
    private val shareDownloadHelper: ShareDownloadHelper
) : PublicShareLauncher {
    /**
     * Holds the location warning dialog so that dismissShareDialog and suppressLocationWarning can
     * close it later.
     */
    private var shareDialog: AlertDialog? = null
    /**
     * These three lateinit fields are set only in shareWithLauncher. launchShareSheet reads all
     * three, so calling it before shareWithLauncher throws UninitializedPropertyAccessException.
     */
    lateinit var descriptionItemList: List<*>
    lateinit var listQueryDto: CloudAppListQueryDto
    lateinit var activity: Activity

    companion object {
        /**
         * Stores the don't-warn flag that shareWithLauncher checks before showing the dialog, so
         * later shares skip the dialog. It then opens the share sheet without a result launcher
         * and closes the dialog.
         */
        fun suppressLocationWarning(shareService: ShareService) {
            shareService.preferenceEndPoint.putBoolean("dont_warn_share_location", true)
            shareService.launchShareSheet(null)
            shareService.dismissShareDialog()
        }
    }

    /**
     * Uses the same routing as shareWithLauncher but with no recipients and no launcher, so any
     * share sheet it opens goes through startSharing.
     */
    override fun shareDirect(
        activity: Activity,
        descriptionItemList: List<*>,
        queryDto: Any,
        all: Boolean,
        isSearchView: Boolean,
        packageName: String?
    ): Boolean = shareWithLauncher(
        activity,
        descriptionItemList,
        queryDto,
        all,
        isSearchView,
        packageName,
        null,
        null
    )

    override fun shareWithLauncher(
        activity: Activity,
        descriptionItemList: List<*>,
        queryDto: Any,
        all: Boolean,
        isSearchView: Boolean,
        packageName: String?,
        shareRecipients: List<String>?,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
    ): Boolean {
        with(log) {
            log.debug("k", "createShare() for items ${descriptionItemList.size}")
            // This unchecked cast throws ClassCastException if queryDto is not a
            // CloudAppListQueryDto. The fields are assigned before any early return, so launches
            // made later from the dialog can read them.
            val listQueryDto = queryDto as CloudAppListQueryDto
            this@ShareService.descriptionItemList = descriptionItemList
            this@ShareService.activity = activity
            this@ShareService.listQueryDto = listQueryDto
            shareModel.updateItems(descriptionItemList as List<DescriptionItem?>, listQueryDto)
            shareModel.shareRecipients = shareRecipients
            // The count comes from the store after updateItems, not from the raw list. With zero
            // items a toast is shown and nothing is launched.
            if (shareModel.getItemCount() < 1) {
                log.debug("k", "createShare : No items to share")
                toastFactory.makeToastFromResource(R.string.share_no_items, Toast.LENGTH_SHORT).show()
                return true
            }

            // The share sheet is bypassed when the feature flag is off, or when the list holds
            // exactly one MemoryDescriptionItem. For example, a list of one memory comes here even
            // with the flag on.
            if (!featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled") ||
                (descriptionItemList.size == 1 && descriptionItemList[0] is MemoryDescriptionItem)
            ) {
                // If public share options are off, this branch does nothing beyond the store
                // update. It still returns false, the method's only false result.
                if (apiConfigManager.isPublicShareOptionsEnabled) {
                    shareOptionsHelper.share(
                        activity,
                        descriptionItemList as List<DescriptionItem>,
                        listQueryDto,
                        all,
                        isSearchView,
                        packageName,
                        shareRecipients
                    )
                }
                return false
            }

            // sourceName is set before the dialog can appear, so a share sheet opened later from
            // a dialog button still uses it.
            shareOptionsHelper.sourceName = packageName
            // The first item that is not a document, song or song group triggers either the
            // warning dialog or the share sheet, and the method returns. If every item is one of
            // those three types, the loop finishes and the share sheet is launched below with no
            // warning.
            descriptionItemList.forEach { item ->
                if (item !is DocumentDescriptionItem && item !is SongDescriptionItem && item !is SongGroupsDescriptionItem) {
                    if (!preferenceEndPoint.getBoolean2("dont_warn_share_location")) {
                        val builder = AlertDialog.Builder(this@ShareService.activity, R.style.shareDialog)
                        val inflater: LayoutInflater = this@ShareService.activity.getLayoutInflater()
                        val dialogLayout: View =
                            inflater.inflate(R.layout.share_location_notify_dialog, null)
                        builder.setCancelable(false)
                        builder.setView(dialogLayout)
                        val noBtn = dialogLayout.findViewById<View>(R.id.no_cancel_button) as FontButtonView
                        val yesBtn = dialogLayout.findViewById<View>(R.id.yes_remind_button) as FontButtonView
                        val noDontRemindBtn =
                            dialogLayout.findViewById<View>(R.id.yes_dnt_remind_button) as FontButtonView
                        // The dialog is shown before the button listeners are attached. Because it
                        // is not cancelable, a back press or an outside touch does not close it.
                        shareDialog = builder.create()
                        shareDialog!!.show()
                        noBtn.setOnClickListener(ActionClickListener(this@ShareService, 1))
                        yesBtn.setOnClickListener(ClickDispatcherE(this@ShareService, 9))
                        noDontRemindBtn.setOnClickListener(ClickRouter(this@ShareService, 4))
                    } else {
                        // This path passes the caller's launcher, so the share sheet keeps its
                        // activity result callback.
                        launchShareSheet(launcher)
                    }
                    return true
                }
            }
            launchShareSheet(launcher)
            return true
        }
    }

    fun dismissShareDialog() {
        // Does nothing when no dialog was created or when it is already hidden.
        if (shareDialog != null && shareDialog!!.isShowing()) shareDialog?.dismiss()
    }

    fun launchShareSheet(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?) {
        log.debug("k", "launchShareSheet")
        // Reloads the store from the saved fields, so a launch triggered later from the dialog
        // uses the items captured by the last shareWithLauncher call.
        shareModel.updateItems(descriptionItemList as List<DescriptionItem?>, listQueryDto)
        // With a launcher, the caller receives the activity result; without one, startSharing is
        // used.
        if (launcher != null) shareLaunchable.startSharingWithLauncher(activity, launcher)
        else (shareLaunchable.startSharing(activity))
    }

    /**
     * The share launcher's deferred action for one item is playing it: [callback] gets the loading
     * state and [fallback] the local path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createShareAction(descriptionItem: DescriptionItem, callback: (Boolean) -> Unit, fallback: (String) -> Unit): () -> Unit =
        playMusic(descriptionItem, callback, fallback as (String?) -> Unit)

    /**
     * Looks for a local copy first. An item already on the device reports loading false and its
     * path at once. An item with a null path is downloaded on its own and reported through
     * ShareDownloadCallback.
     */
    fun playMusic(
        item: DescriptionItem,
        onLoadingChanged: (Boolean) -> Unit,
        onPathReady: (String?) -> Unit
    ): () -> Unit {
        val path = shareUtil.getLocalFilePath(item)
        if (path.path == null) {
            val finalList: MutableList<DescriptionItem> = ArrayList<DescriptionItem>()
            finalList.add(item)
            val callback = ShareDownloadCallback(onLoadingChanged, path, onPathReady, this)
            shareDownloadHelper.startDownload(finalList, callback)
        } else {
            onLoadingChanged(false)
            onPathReady(path.path!!)
        }
        // The returned lambda cancels the helper's download in both cases, even when no download
        // was started here.
        return { shareDownloadHelper.cancelDownload() }
    }
}
