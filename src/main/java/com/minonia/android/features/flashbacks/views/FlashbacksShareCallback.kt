/*
 * Wraps a share request for the flashbacks list as a success callback. When the callback fires, it
 * passes the host activity, query, selected stories and a completion callback to the story actions
 * handler.
 */
package com.minonia.android.features.flashbacks.views

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.util.SuccessCallback
import com.minonia.android.features.stories.views.ShareCompletionCallback

class FlashbacksShareCallback(val fragment: ServerFlashbacksFragment) : SuccessCallback {
    @Override
    override fun onSuccess() {
        val flashbacksFragment = fragment
        val actionsHandler = flashbacksFragment.getStoryActionProvider().getActionsHandler()
        var activity: FragmentActivity = flashbacksFragment.fragmentActivity
        val dto: CloudAppListQueryDto = flashbacksFragment.queryDto
        actionsHandler.showStory(activity, dto, flashbacksFragment.getSelectedStoryItems(), ShareCompletionCallback(flashbacksFragment))
    }
}
