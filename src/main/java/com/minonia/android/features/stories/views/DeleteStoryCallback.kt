package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment

/**
 * Result of deleting the selected story or flashback from a stories list: on success the list is refreshed
 * and selection mode ends; a failure is only logged.
 */
class DeleteStoryCallback(private val fragment: StoryListFragment<*>) : (Boolean, Exception?) -> Unit {

    override fun invoke(storyDeleted: Boolean, exception: Exception?) {
        if (storyDeleted) {
            fragment.refreshAction()
        } else {
            fragment.mLog.e("DeleteStoryCallback", "onStoryActionFailed - delete", exception)
        }
    }
}
