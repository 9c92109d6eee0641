/*
 * Gson-mapped realtimes limits; each field starts at its companion default, which stays in place
 * when the JSON lacks that key.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class RealTimes {

    companion object {
        /**
         * Same string as the JSON key serialized for collageMaxPhotos below.
         */
        val NODE_REALTIMES_COLLAGE_MAX_PHOTOS = "collageMaxPhotos"
        const val DEFAULT_REALTIMES_COLLAGE_MAX_PHOTOS = 100
        const val DEFAULT_MAX_GET_TAGS_CALL_FOR_ENHANCED_STORIES = 10
    }

    // Realtimes api
    @SerializedName("collageMaxPhotos") var collageMaxPhotos = DEFAULT_REALTIMES_COLLAGE_MAX_PHOTOS

    @SerializedName("maxGetTagsCallForEnhancedStories") var maxGetTagsCallForEnhancedStories = DEFAULT_MAX_GET_TAGS_CALL_FOR_ENHANCED_STORIES
}
