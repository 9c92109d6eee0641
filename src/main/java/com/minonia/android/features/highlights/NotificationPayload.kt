package com.minonia.android.features.highlights

/**
 * Gson target for a highlights or flashbacks push: the story it announces, the story's template
 * and the content token of its cover item. Any of them may be absent.
 */
data class NotificationPayload(val data: Data) {

    data class Data(
        val storyId: String?,
        val template: String?,
        val contentToken: String?,
    )
}
