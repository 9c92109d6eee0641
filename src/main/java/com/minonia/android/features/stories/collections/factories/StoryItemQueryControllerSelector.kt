/*
 * Picks the story query handler from the migration flag. After migration it returns
 * storyItemQueryController; before migration it returns the legacy StoryListLoader.
 */
package com.minonia.android.features.stories.collections.factories

import com.minonia.android.features.stories.collections.controllers.StoryItemQueryControllerImpl
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator
import com.minonia.android.features.stories.interfaces.StoryQueryHandler
import com.minonia.android.features.stories.interfaces.StoryQueryHandlerProvider
import com.minonia.android.features.stories.workers.StoryListLoader

class StoryItemQueryControllerSelector
constructor(
    private val legacyStoryItemQueryController: StoryListLoader,
    private val storyItemQueryController: StoryItemQueryControllerImpl,
    private val clientHighlightsMigrator: ClientHighlightsMigrator
) : StoryQueryHandlerProvider {
    // No result is cached: each call checks isMigrationDone again, so callers that keep the
    // handler keep the choice made at that moment.
    override fun getQueryHandler(): StoryQueryHandler = (
            if ( clientHighlightsMigrator.isMigrationDone )
                storyItemQueryController
            else
                legacyStoryItemQueryController
            )
}
