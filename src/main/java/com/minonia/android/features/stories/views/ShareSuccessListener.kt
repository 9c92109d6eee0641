package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.util.SuccessCallback

class ShareSuccessListener(fragment: StoryDataViewFragment) : SuccessCallback {

    /**
     * ShareCompletionCallback is also given this fragment, so later share steps act on the same
     * selection.
     */
    private val fragment: StoryDataViewFragment = fragment

    override fun onSuccess() {
        val actionHandler = fragment.storyActionProviderFactory.getActionsHandler()
        // The selected stories are read when sharing succeeds, not when it starts, so the current
        // selection is used.
        actionHandler.showStory(
            fragment.fragmentActivity,
            fragment.queryDto,
            fragment.selectedStoryItems,
            ShareCompletionCallback(fragment)
        )
    }
}
