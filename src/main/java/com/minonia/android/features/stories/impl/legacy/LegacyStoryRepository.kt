/*
 * Exposes a fixed pair of legacy components: the StoryDataWorker as the story data source and the
 * StoryItemConverter as the description-item mapper. Every call returns the same injected
 * instances without creating or caching anything.
 */
package com.minonia.android.features.stories.impl.legacy

import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.interfaces.StoryDataSource
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper
import com.minonia.android.features.stories.workers.StoryDataWorker

class LegacyStoryRepository(
    private val legacyStoryQueryController: StoryDataWorker,
    private val legacyStoryToDescriptionItemConverter: StoryItemConverter
) : StoryComponentProvider {

    override fun getDataSource(): StoryDataSource {
        return legacyStoryQueryController
    }

    override fun getItemConverter(): StoryDescriptionItemMapper {
        return legacyStoryToDescriptionItemConverter
    }
}
