package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment

/**
 * Called when the share of the selected stories has ended, whatever its outcome; the list is
 * refreshed and selection mode ends.
 */
class ShareCompletionCallback(private val fragment: StoryListFragment<*>) : (Boolean) -> Unit {

    override fun invoke(shared: Boolean) {
        fragment.refreshAction()
    }
}
