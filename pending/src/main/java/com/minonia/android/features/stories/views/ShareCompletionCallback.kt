package com.minonia.android.features.stories.views

/**
 * Called when the share of the selected stories has ended, whatever its outcome; the list is
 * refreshed and selection mode ends.
 */
class ShareCompletionCallback(private val fragment: StoryDataViewFragment) : (Boolean) -> Unit {

    override fun invoke(shared: Boolean) {
        fragment.refreshAction()
    }
}
