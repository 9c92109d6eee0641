/*
 * Builds search intents through the tagging intent factory. Plain and result searches pass the
 * enhanced-search flag read at call time, and voice search returns the people intent.
 */
package com.minonia.android.search.glue

import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.search.SearchIntentFactory
import com.minonia.android.search.api.external.ExternalSearchItem
import com.minonia.android.tagging.management.TaggingSearchIntentFactory
import javax.inject.Provider

class SearchIntentFactoryImpl(private val taggingSearchIntent: TaggingSearchIntentFactory, private val featureManagerProvider: Provider<FeatureConfig>) : SearchIntentFactory {

    override fun createSearchIntent(): Intent {
        // A fresh search starts from an empty query and no preselected item.
        return this.taggingSearchIntent.createIntent("", null, this.featureManagerProvider.get().isEnhancedSearchEnabled())
    }

    override fun createSearchResultIntent(query: String?, item: ExternalSearchItem?): Intent {
        return this.taggingSearchIntent.createIntent(query, item, this.featureManagerProvider.get().isEnhancedSearchEnabled())
    }

    /**
     * No voice-specific intent is built here; the people intent is returned as is.
     */
    override fun createVoiceSearchIntent(): Intent {
        return this.taggingSearchIntent.createPeopleIntent()
    }
}
