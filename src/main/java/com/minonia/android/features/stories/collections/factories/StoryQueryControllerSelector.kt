/*
 * Supplies a story data source and an item converter that both follow the highlights migration
 * state. Once migration is done, both come from the collection-based pair,
 * StoryQueryControllerImpl and CollectionDescriptionConverter; before that, both come from the
 * legacy worker and StoryItemConverter.
 */
package com.minonia.android.features.stories.collections.factories

import com.minonia.android.features.stories.collections.controllers.StoryQueryControllerImpl
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.interfaces.StoryDataSource
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper
import com.minonia.android.features.stories.workers.StoryDataWorker

class StoryQueryControllerSelector
constructor(
    private val legacyStoryQueryController: StoryDataWorker,
    private val legacyStoryToDescriptionItemConverter: StoryItemConverter,
    private val storyQueryController: StoryQueryControllerImpl,
    private val storyToDescriptionItemConverter: CollectionDescriptionConverter,
    private val clientHighlightsMigrator: ClientHighlightsMigrator
) : StoryComponentProvider {
    // The flag is checked here and again in getItemConverter. A data source and a converter
    // fetched in separate calls may therefore come from different sides if migration finishes
    // between the calls.
    override fun getDataSource(): StoryDataSource =
            (
                    if ( clientHighlightsMigrator.isMigrationDone )
                        storyQueryController
                    else
                        legacyStoryQueryController
                    )

    // The converter returned after migration is the CollectionDescriptionConverter, which resolves
    // media ids through client sync queries.
    override fun getItemConverter(): StoryDescriptionItemMapper =
            (
                    if ( clientHighlightsMigrator.isMigrationDone )
                        storyToDescriptionItemConverter
                    else
                        legacyStoryToDescriptionItemConverter
                    )
}
