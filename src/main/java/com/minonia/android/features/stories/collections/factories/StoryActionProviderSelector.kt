/*
 * Hands out the story action handler by migration state. Once clientHighlightsMigrator reports the
 * migration as done, the result is storyActionProviderImpl; before that, it is the legacy actions.
 */
package com.minonia.android.features.stories.collections.factories

import com.minonia.android.features.stories.collections.controllers.StoryActionProviderImpl
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator
import com.minonia.android.features.stories.impl.legacy.LegacyStoryActions
import com.minonia.android.features.stories.interfaces.StoryActionsHandler
import com.minonia.android.features.stories.interfaces.StoryActionsProvider

class StoryActionProviderSelector
constructor(
    private val legacyStoryActionProviderImpl: LegacyStoryActions,
    private val storyActionProviderImpl: StoryActionProviderImpl,
    private val clientHighlightsMigrator: ClientHighlightsMigrator
) : StoryActionsProvider {
    // The flag is read on every call, so two calls can return different handlers if migration
    // completes in between.
    override fun getActionsHandler(): StoryActionsHandler =
            (
                    if ( clientHighlightsMigrator.isMigrationDone )
                        storyActionProviderImpl
                    else
                        legacyStoryActionProviderImpl
                    )
}
