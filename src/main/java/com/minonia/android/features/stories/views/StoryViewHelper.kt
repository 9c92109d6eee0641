package com.minonia.android.features.stories.views

import android.app.Activity
import android.app.Dialog
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.actions.DialogActionHandler
import com.bridato.syncdrive.android.ui.dialogs.DialogClickListener
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.model.StoryItemDescription
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import java.util.ArrayList

/**
 * Shows the confirm and progress dialogs for story actions and hands the work to the actions
 * handler from storyActionProviderFactory.
 */
class StoryViewHelper(
    private val dialogFactory: DialogFactory,
    val storyActionProviderFactory: StoryActionsProvider,
    private val placeholderHelper: ResourceFormatter,
) {
    /**
     * Shows the appropriate DeleteStory dialog if showConfirmationDialog is set to true.
     * If not, simply dispatches the DeleteStory event with a progress dialog displayed.
     *
     * Upon completion of the DeleteStoryEvent, executes the callback function.
     */
    fun deleteStory(
        activity: FragmentActivity,
        showConfirmationDialog: Boolean,
        titleAndMessage: DialogTitleAndMessage,
        storyId: String,
        callback: (storyDeleted: Boolean, exception: Exception?) -> Unit,
    ) {
        // With confirmation, nothing is deleted and no progress dialog appears until the confirm
        // listener runs.
        if (showConfirmationDialog) {
            showConfirmationDialog(
                activity,
                titleAndMessage.titleResource,
                titleAndMessage.messageResource,
            ) { confirmed ->
                // The progress dialog is created only here, once the user has confirmed, so it is
                // never shown behind the confirmation dialog.
                if (confirmed) deleteStoryWithProgress(activity, storyId, callback)
            }
        } else {
            // Without confirmation the progress dialog is shown before the delete starts, so it is
            // already visible while the request runs.
            val progressDialog = showProgressDialog(activity, R.string.file_action_deleting)
            // DialogDismissCallback is given the progress dialog along with the caller's callback,
            // so the same object that reports the result also holds the dialog to close.
            storyActionProviderFactory.actionsHandler.delete(
                storyId,
                DialogDismissCallback(progressDialog, callback),
            )
        }
    }

    /**
     * Shows the dialog and asks user if intended to remove the items from the story.
     */
    fun removeFromStory(
        activity: FragmentActivity,
        dialogTitleAndMessage: DialogTitleAndMessage,
        itemIds: List<StoryItemDescription>,
        callback: (storyItemsRemoved: Boolean, exception: Exception?) -> Unit,
    ) {
        // On "yes" RemoveFromStoryConfirm removes the items with a progress dialog and reports the
        // outcome; "no" reports nothing.
        showConfirmationDialog(
            activity,
            dialogTitleAndMessage.titleResource,
            dialogTitleAndMessage.messageResource,
            RemoveFromStoryConfirm(this, activity, itemIds, callback),
        )
    }

    /**
     * Displays the appropriate message for the user to confirm the requested option.
     * This is used for story delete confirmation and story removal.
     */
    @VisibleForTesting
    internal fun showConfirmationDialog(
        activity: FragmentActivity,
        titleRes: Int,
        contentRes: Int,
        clickListener: (confirmed: Boolean) -> Unit,
    ) {
        // The title and button labels are plain string lookups, but the message goes through
        // placeholderHelper, so a message resource may carry placeholders.
        val details = DialogDetails(
            activity,
            activity.getString(titleRes),
            placeholderHelper.formatResource(contentRes),
            activity.getString(R.string.yes),
            DialogClickListener(clickListener),
            activity.getString(R.string.no),
            DialogActionHandler(clickListener),
        )
        // The dialog is built and then shown on the UI thread of the requesting activity.
        activity.runOnUiThread {
            DialogFactory.createAlertDialogFromDetails(details)
                .apply {
                    // Ties the dialog to the activity that requested it.
                    setOwnerActivity(activity)
                }
                .show()
        }
    }

    /**
     * Displays the progress dialog while the items are being processed.
     */
    @VisibleForTesting
    internal fun showProgressDialog(
        activity: Activity,
        progressTitleRes: Int,
    ): Dialog {
        val progressTitle = activity.getString(progressTitleRes)
        // The factory is asked for a cancelable dialog with no message; only the title is set.
        val progressDialog = DialogFactory.createCancelableProgressDialog(activity, true, progressTitle, null)
        // Cancelable is set again on the returned dialog, so the dialog is cancelable even if the
        // factory ignores its flag.
        progressDialog.setCancelable(true)
        // Shown before returning, so callers get a dialog that is already visible.
        progressDialog.show()
        return progressDialog
    }

    /**
     * Deletes the story while a progress dialog is displayed.
     */
    private fun deleteStoryWithProgress(
        activity: Activity,
        storyId: String,
        callback: (storyDeleted: Boolean, exception: Exception?) -> Unit,
    ) {
        // Same sequence as the no-confirmation branch of deleteStory: show progress first, then
        // start the delete.
        val progressDialog = showProgressDialog(
            activity,
            R.string.file_action_deleting,
        )
        storyActionProviderFactory.actionsHandler.delete(
            storyId,
            DialogDismissCallback(progressDialog, callback),
        )
    }

    /**
     * Both values are Android string resource ids. The message id goes through ResourceFormatter,
     * the title id through getString.
     */
    data class DialogTitleAndMessage(val titleResource: Int, val messageResource: Int)
}
