/*
 * On logout, clears the stories repository only while the server-highlights flag is on. The flag
 * is read when clear runs, not when the handler is built.
 */
package com.minonia.android.features.stories

import com.minonia.android.features.logout.LogoutClearable
import com.minonia.android.stories.api.StoriesRepository
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import javax.inject.Provider

public class StoriesLogoutHandler constructor(
    private val featureManager: Provider<FeatureConfig>,
    private val storiesManager: Provider<StoriesRepository>,
) : LogoutClearable {
    override fun clear() {
        if (featureManager.get().isServerHighlightsEnabled()) {
            storiesManager.get().clear()
        }
    }
}
