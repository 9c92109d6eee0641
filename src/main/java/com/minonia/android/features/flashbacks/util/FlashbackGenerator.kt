/*
 * Logs the request, then calls wipe on a freshly provided StoriesRepository with a callback that
 * does nothing.
 */
package com.minonia.android.features.flashbacks.util

import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.util.Logger2
import javax.inject.Provider

class FlashbackGenerator(
    private val storiesManagerProvider: Provider<StoriesRepository>,
    private val log: Logger2
) {

    fun generateFlashbacks() {
        log.b("d", "generate flashbacks")
        storiesManagerProvider.get().wipe {
        }
    }
}
