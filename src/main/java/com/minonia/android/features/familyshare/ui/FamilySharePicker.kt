/*
 * Lets the user choose gallery, music or document content for family share, and moves selected
 * items between the cloud and family share. Picker requests go through ActivityLauncher. Copy
 * requests go through confirmation helpers, which call back into this object through its callback
 * interfaces. Before copying, it checks reachability, finishes any picker screen, shows a toast
 * and hands the items to FamilyShareCopyManager. The class is its own CoroutineScope on the
 * background dispatcher. The profile callback and the toast switch to the main dispatcher.
 */
package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.util.Converter
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.familyshare.sdk.FamilyShareCopyManager
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.features.familyshare.FamilyShareActions
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.familyshare.FamilyShareOnUserProfileExist
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.familyshare.FamilyShareCopyService
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.util.Logger
import com.minonia.mockable.android.widget.ToastFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FamilySharePicker(
    private val activityLauncher: ActivityLauncher,
    private val confirmationDialogHelper: FamilySharePickerConfirmationDialogHelper,
    private val copyToCloudDialogHelper: CopyToCloudConfirmationDialogHelper,
    private val log: Logger,
    private val copyManager: FamilyShareCopyManager,
    private val uxServiceProvider: FamilyShareCopyService,
    private val apiConfigManager: AppConfig,
    private val alertDialogBuilderFactory: AlertDialogBuilderFactory,
    private val converter: Converter,
    private val analyticsHelper: FamilyShareAnalyticsHelper,
    private val toastFactory: ToastFactory,
    private val reachability: ReachabilityChecker,
    private val errorDialogUtil: FamilyShareErrorDialogUtil,
    private val contextPool: CoroutineContextPool
) : FamilySharePickerCallbacks, MediaPickerLauncher, FamilySharePickerActions, FamilyShareActions, FamilyShareOnUserProfileExist, CoroutineScope {

    /**
     * A plain launch in this class runs on this background dispatcher. Callers that touch the UI
     * must pass the main dispatcher explicitly, as onFamilyShareUserProfileExist and
     * showCopyInitiatedToast do.
     */
    override val coroutineContext: CoroutineContext = contextPool.backgroundDispatcher()

    override fun pickFromDocuments(activity: Activity) {
        val title = activity.getString(R.string.screen_title_documents)
        activityLauncher.launchDocumentsPickerForFamilyShare(activity, title)
    }

    override fun pickFromGallery(activity: Activity) {
        val title = activity.getString(R.string.screen_title_gallery)
        activityLauncher.launchGalleryPickerForFamilyShare(activity, title)
    }

    override fun pickMusic(activity: Activity) {
        val title = activity.getString(R.string.screen_title_music)
        activityLauncher.launchSongsPickerForFamilyShare(activity, title)
    }

    /**
     * The labels are built in the same order that the click handler reads by index. Reordering
     * this array without changing the when below would open the wrong picker.
     */
    override fun showPicker(activity: Activity) {
        val pickers = arrayOf<CharSequence>(
            activity.getString(R.string.screen_title_gallery),
            activity.getString(R.string.screen_title_music),
            activity.getString(R.string.screen_title_documents)
        )
        alertDialogBuilderFactory.newBuilder(activity, R.style.commonux_app_compat_alert_dialog_style)
            .setTitle(R.string.family_share_add_content_dialog_title)
            .setItems(pickers) { dialog, which ->
                dialog.dismiss()
                // Index 0 is gallery and 1 is music. The else branch covers index 2, documents,
                // and any other index.
                when (which) {
                    0 -> pickFromGallery(activity)
                    1 -> pickMusic(activity)
                    else -> pickFromDocuments(activity)
                }
            }
            .show()
    }

    override fun showFamilyShareDialog(activity: Activity) {
        showInfoDialog(activity, R.string.family_share_dialog_title, R.string.family_share_dialog_message)
    }

    override fun showFamilyShareInfo(activity: Activity) {
        showInfoDialog(activity, R.string.family_share_info_title, R.string.family_share_info_message)
    }

    /**
     * This is shared by both info dialogs. The single OK button only dismisses and triggers
     * nothing further.
     */
    private fun showInfoDialog(activity: Activity, titleResId: Int, messageResId: Int) {
        alertDialogBuilderFactory.newBuilder(activity, R.style.commonux_app_compat_alert_dialog_style)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.family_share_copy_error_dialog_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * This passes itself as the callback, so a confirmation in that dialog returns through
     * onCopyToCloudConfirmed.
     */
    override fun copyToCloud(activity: Activity, descriptionItems: ArrayList<DescriptionItem>, repoPaths: List<String>) {
        log.d("FamilySharePicker", "${descriptionItems.size} items selected")
        analyticsHelper.trackAction("Copy to Cloud")
        copyToCloudDialogHelper.showDialog(activity, this, descriptionItems, repoPaths)
    }

    /**
     * A context-menu copy never involves renaming, so it passes false and tags the selection as
     * CONTEXTUAL_MENU.
     */
    override fun copyFromContextMenu(activity: Activity, descriptionItems: ArrayList<DescriptionItem>, repoPaths: List<String>) {
        showNotifyDialog(activity, descriptionItems, repoPaths, false, SelectionSource.CONTEXTUAL_MENU)
    }

    override fun showNotifyDialog(
        activity: Activity,
        descriptionItems: ArrayList<DescriptionItem>,
        repoPaths: List<String>,
        renamingInvolved: Boolean,
        selectionSource: SelectionSource
    ) {
        log.d("FamilySharePicker", "${descriptionItems.size} items selected")
        // Shows the notify dialog unless disabled, otherwise continues with copyWithFileSizeLimit
        confirmationDialogHelper.showDialogIfNeeded(
            activity, descriptionItems, renamingInvolved, this, selectionSource
        )
    }

    /**
     * When offline, only the error dialog appears and nothing is copied. When online, the picker
     * screen closes first, then the toast shows, then the copy starts with the source fixed to
     * CONTEXTUAL_MENU.
     */
    override fun copyToFamilyShareIfProfileExist(
        activity: Activity,
        descriptionItems: ArrayList<DescriptionItem>,
        repoPaths: List<String>
    ) {
        log.d("FamilySharePicker", "${descriptionItems.size} items selected")
        launch {
            if (!reachability.isAvailable("Any")) {
                errorDialogUtil.showErrorDialog(activity, null)
            } else {
                finishPickerActivity(activity)
                showCopyInitiatedToast()
                copyManager.copyFromCloudToFamilyShare(descriptionItems, SelectionSource.CONTEXTUAL_MENU)
            }
        }
    }

    /**
     * This runs on the main dispatcher because it finishes activities and ends action mode. Unlike
     * copyToFamilyShareIfProfileExist, it also leaves action mode and keeps the caller's selection
     * source.
     */
    override fun onFamilyShareUserProfileExist(
        activity: Activity,
        descriptionItems: List<DescriptionItem>,
        selectionSource: SelectionSource
    ) {
        launch(contextPool.mainDispatcher()) {
            if (!reachability.isAvailable("Any")) {
                errorDialogUtil.showErrorDialog(activity, null)
            } else {
                finishPickerActivity(activity)
                exitActionMode(activity)
                showCopyInitiatedToast()
                copyManager.copyFromCloudToFamilyShare(descriptionItems, selectionSource)
            }
        }
    }

    /**
     * This copies in the opposite direction, from family share to the cloud. It is reached after
     * the copy-to-cloud dialog is confirmed.
     */
    override fun onCopyToCloudConfirmed(descriptionItems: List<DescriptionItem>, activity: Activity) {
        launch {
            if (!reachability.isAvailable("Any"))
                errorDialogUtil.showErrorDialog(activity, null)
            else
                copyManager.copyFromFamilyShareToCloud(descriptionItems)
        }
    }

    /**
     * This drops items over the configured size limit from the caller's list in place. If any were
     * dropped, the copy waits for the user to acknowledge a dialog. Otherwise it goes straight to
     * the profile check.
     */
    override fun copyWithFileSizeLimit(
        activity: Activity,
        descriptionItems: List<DescriptionItem>,
        selectionSource: SelectionSource
    ) {
        // Remove items larger than the maximum file size from the given list
        val allItems = ArrayList<DescriptionItem>()
        // The loop walks this copy while removing from descriptionItems. Removing from the same
        // list it iterates would break the iteration.
        allItems.addAll(descriptionItems)
        // This counts removed items. It is the only signal that decides between the dialog path
        // and the direct copy.
        var numOfExcludedItems = 0
        for (item in allItems) {
            // The limit is multiplied by 1024 before comparing with item.size, so it is held in
            // units 1024 times larger than item.size. For example, a limit of 2048 excludes any
            // item over 2,097,152. The limit is widened to Long before multiplying, as in the
            // message below.
            if (apiConfigManager.getMaxFileSizeRestriction().toLong() * 1024 < item.size) {
                (descriptionItems as ArrayList<DescriptionItem>).remove(item)
                numOfExcludedItems++
            }
        }
        // The remaining items are copied only when OK is pressed, through onAlertConfirmed.
        if (numOfExcludedItems > 0) {
            // This is the count before filtering. For example, five items with two too large give
            // a message built from 5 and 2.
            val totalItems = allItems.size
            val alertDialog = alertDialogBuilderFactory.newBuilder(
                activity, R.style.commonux_app_compat_alert_dialog_style
            ).create()
            val title = activity.getString(
                R.string.family_share_copy_error_max_file_size_restriction_title
            )
            // The limit is formatted as a readable size for the message, using the same
            // multiplication as the filter.
            val size = converter.formatFileSize(
                (apiConfigManager.getMaxFileSizeRestriction().toLong() * 1024)
            )
            // This asks for the rounded form before the size is turned into text below.
            size.setRounded(true)
            val message = activity.getString(
                R.string.family_share_copy_error_max_file_size_restriction_message,
                totalItems,
                numOfExcludedItems,
                size.toString()
            )
            // A touch outside the dialog does not close it, so the user has to use the OK button.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            // The listener receives the already-filtered list. If every item was over the limit,
            // that list is empty when passed on.
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                activity.getString(R.string.family_share_copy_error_dialog_ok),
                onAlertConfirmed(alertDialog, this, descriptionItems, activity, selectionSource)
            )
            alertDialog.show()
            // The error dialog is reported with the same title and message the user sees.
            analyticsHelper.trackErrorDialog(title, message)
        } else {
            // No item exceeded the limit, so the unchanged list continues without a dialog.
            uxServiceProvider.copyToFamilyShareIfProfileExist(this, descriptionItems, activity, selectionSource)
        }
    }

    /**
     * The toast is posted on the main dispatcher, so callers running on the background scope can
     * show it.
     */
    fun showCopyInitiatedToast() {
        launch(contextPool.mainDispatcher()) {
            toastFactory.makeText(R.string.files_added_to_share_folder_initiated, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The title and message may be null and are set on the dialog as given. OK only cancels the
     * dialog.
     */
    override fun showErrorDialog(activity: Activity, title: String?, message: String?) {
        val alertDialog = alertDialogBuilderFactory.newBuilder(
            activity, R.style.commonux_app_compat_alert_dialog_style
        ).create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            activity.getString(R.string.family_share_copy_error_dialog_ok),
            { dialog, _ -> dialog.cancel() }
        )
        alertDialog.show()
    }

    /**
     * Only the three picker activities are closed, with RESULT_OK. Any other activity stays open.
     */
    private fun finishPickerActivity(activity: Activity) {
        if (activity is PickerGridActivity || activity is PickerSongsActivity || activity is PickerDocumentActivity) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Both pager types end action mode and mark it inactive. RootActivity only has it destroyed.
     * Any other activity is left unchanged.
     */
    private fun exitActionMode(activity: Activity) {
        when (activity) {
            is GridListViewPager -> {
                activity.destroyActionMode()
                activity.activateActionMode(false)
            }
            is MusicViewPager -> {
                activity.destroyActionMode()
                activity.activateActionMode(false)
            }
            is RootActivity -> activity.destroyActionMode()
        }
    }

    /**
     * This builds the OK listener for the size-limit dialog. It cancels the dialog, then resumes
     * the same flow as the no-exclusion branch with the filtered items.
     */
    private companion object {
        fun onAlertConfirmed(
            alertDialog: AlertDialog,
            familyShare: FamilySharePicker,
            validItems: List<DescriptionItem>,
            activity: Activity,
            selectionSource: SelectionSource
        ): DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            alertDialog.cancel()
            // Inside run, this is the picker, so the private uxServiceProvider is reached and the
            // picker is passed as the callback.
            familyShare.run {
                uxServiceProvider.copyToFamilyShareIfProfileExist(this, validItems, activity, selectionSource)
            }
        }
    }
}
