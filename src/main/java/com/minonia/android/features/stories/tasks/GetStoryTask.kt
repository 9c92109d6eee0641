/*
 * Loads one story's description item, answering from StoryDescriptionCache unless a refresh is
 * requested and otherwise asking the data source from StoryComponentProvider.
 */
package com.minonia.android.features.stories.tasks

import com.minonia.android.features.stories.StoryDescriptionCache
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.model.StoryDescriptionItem

class GetStoryTask(
    val storyDescriptionItemManager: StoryDescriptionCache,
    private val storyQueryControllerFactory: StoryComponentProvider
) {

    fun loadStoryDescriptionItem(storyId: String, isRefreshNeeded: Boolean, completion: (StoryDescriptionItem?) -> Unit) {
        // A refresh bypasses the cache entirely, so the story is always reloaded.
        var storyDescriptionItem = if (isRefreshNeeded) {
            null
        } else {
            storyDescriptionItemManager.getCachedStory(storyId)
        }

        if (storyDescriptionItem == null) {
            // On a cache miss or a refresh, the completion is handed to the data source callback
            // instead of being invoked here.
            storyQueryControllerFactory.getDataSource().loadStory(storyId, GetStoryDescriptionItemCallback(this, completion))
        } else {
            completion.invoke(storyDescriptionItem)
        }
    }
}
