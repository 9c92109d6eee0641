/*
 * Acts as the handler for a yes-or-no confirmation and removes the given story items only when it
 * receives true. On true it shows a progress dialog, then passes the items to the story actions
 * handler. The nested listener dismisses that dialog and forwards the outcome to the caller. On
 * false nothing is shown and the callback is never invoked.
 */
package com.minonia.android.features.stories.views

import android.app.Activity
import android.app.Dialog
import com.att.personalcloud.R
import com.minonia.android.features.stories.model.StoryItemDescription

/**
 * Removes the given items from a story once the user has confirmed.
 */
class RemoveFromStoryConfirm(
    private val helper: StoryViewHelper,
    private val activity: Activity,
    private val itemsToRemove: List<StoryItemDescription>,
    private val callback: (Boolean, Exception?) -> Unit) : (Boolean) -> Unit {

    /**
     * Owns the progress dialog for one removal and dismisses it before reporting, so the dialog
     * closes on both success and error.
     */
    private class RemoveStoryCallback(private val dialog: Dialog, private val callback: (Boolean, Exception?) -> Unit) :
        StoryRemoveListener {

        override fun onSuccess() {
            dialog.dismiss()
            callback(true, null)
        }

        override fun onError(exception: Exception) {
            dialog.dismiss()
            callback(false, exception)
        }

    }

    /**
     * The result is the user's answer.
     */
    override fun invoke(result: Boolean) {
        if (result) {
            val dialog = helper.showProgressDialog(activity, R.string.file_action_removing)
            helper.storyActionProviderFactory.actionsHandler.removeFromStory(itemsToRemove, RemoveStoryCallback(dialog, callback))
        }
    }
}
