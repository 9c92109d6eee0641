package com.minonia.android.features.stories.views

/**
 * Result of deleting the selected story from the stories list: on success the list is refreshed
 * and selection mode ends; a failure is only logged.
 */
class DeleteStoryCallback(private val fragment: StoryDataViewFragment) : (Boolean, String?) -> Unit {

    override fun invoke(storyDeleted: Boolean, storyDeletedId: String?) {
        if (storyDeleted) {
            fragment.refreshAction()
        } else {
            fragment.mLog.d("DeleteStoryCallback", "onStoryActionFailed - delete %s", storyDeletedId)
        }
    }
}
