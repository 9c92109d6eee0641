package com.minonia.android.stories.nop

import com.minonia.android.stories.api.StoriesRepository
import java.util.ArrayList

/**
 * Repository that stores nothing: every query returns an empty list and every write is ignored.
 */
internal class NoOpStoryApi(): StoriesRepository {

    override fun getStories(): List<Any> {
        return emptyList()
    }

    override fun getStoriesForAlbum(storyId: String): List<Any> {
        return emptyList()
    }

    override fun getFavorites(): List<Any> {
        return emptyList()
    }

    override fun getRecent(): List<Any> {
        return emptyList()
    }

    /**
     * Stories passed in are dropped, so later reads still return empty lists.
     */
    override fun saveStories(stories: ArrayList<Any>) {
        // Do nothing
    }

    override fun deleteStory(storyId: String) {
        // Do nothing
    }

    override fun renameStory(storyId: String, newStoryName: String) {
        // Do nothing
    }

    override fun getStoryItems(searchString: String): List<Any> {
        return emptyList()
    }

    override fun regenerateStories() {
        // Do nothing
    }

    override fun clear() {
        // Do nothing
    }

    /**
     * Nothing is stored, so there is nothing to remove and onComplete runs at once.
     */
    override fun wipe(onComplete: () -> Unit) {
        onComplete()
    }

    // The no-op stories service knows no image quality, header or title.
    override fun queryContentAsync(fileName: String?, type: String?, date: java.util.Date?): String? = null

    override fun buildAuthHeader(auth: String?, privateFolderPassword: String?): String? = null

    override fun encodeName(name: String?): String? = null

}
