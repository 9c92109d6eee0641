package com.minonia.android.features.stories.impl.legacy

import com.minonia.android.features.stories.interfaces.StoryOperationCallback
import com.minonia.android.features.stories.tasks.StoryUpdateTask

/**
 * Adapts update task results to the story callback, dropping the returned story id and name.
 */
class StoryTitleUpdateCallback(private val callback: StoryOperationCallback) : StoryUpdateTask.UpdateListener {

    override fun onUpdated(storyId: String, storyName: String) {
        callback.onSuccess()
    }

    override fun onError(throwable: Exception) {
        callback.onError(throwable)
    }
}
