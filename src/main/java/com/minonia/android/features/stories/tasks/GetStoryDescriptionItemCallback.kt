package com.minonia.android.features.stories.tasks

import com.minonia.android.features.stories.model.StoryDescriptionItem

/**
 * Receives a story loaded from the data source: it is cached under its story id for later
 * lookups, then handed on to the completion. A story that could not be loaded is handed on as
 * null and not cached.
 */
class GetStoryDescriptionItemCallback(
    private val task: GetStoryTask,
    private val completion: (StoryDescriptionItem?) -> Unit
) : (StoryDescriptionItem?) -> Unit {

    override fun invoke(storyDescriptionItem: StoryDescriptionItem?) {
        if (storyDescriptionItem != null) {
            task.storyDescriptionItemManager.cacheStory(storyDescriptionItem, storyDescriptionItem.storyId)
        }
        completion.invoke(storyDescriptionItem)
    }
}
