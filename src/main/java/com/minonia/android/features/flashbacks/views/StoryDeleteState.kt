package com.minonia.android.features.flashbacks.views

import androidx.lifecycle.MutableLiveData

/**
 * Whether the flashback a detail screen shows has been deleted; set to true once it is.
 */
class StoryDeleteState {
    val liveData = MutableLiveData<Boolean>()
}
