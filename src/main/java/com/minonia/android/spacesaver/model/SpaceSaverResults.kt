package com.minonia.android.spacesaver.model

import android.content.IntentSender

/** Results of space saver. */
data class SpaceSaverResults(
    // Total bytes recovered from deleted files
    val bytesSaved: Long,
    // Intent sender for deleting files
    val deleteIntentSender: IntentSender?
)
