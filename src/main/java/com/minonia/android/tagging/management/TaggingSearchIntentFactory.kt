/*
 * Builds app intents that open either the tagging search screen or the enhanced search screen
 * inside this package. createIntent picks the action from isFacesRequired and attaches the source,
 * an optional external command and the empty-state resources. createPeopleIntent reuses it with
 * source Inbox and adds a query titled with the people album name.
 */
package com.minonia.android.tagging.management

import android.content.Context
import android.content.Intent
import com.att.personalcloud.R
import com.minonia.android.search.api.external.ExternalSearchItem
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.mockable.android.content.IntentFactory

class TaggingSearchIntentFactory(private val context: Context, private val intentFactory: IntentFactory,
                                 private val searchProvider: SearchProvider) {

    fun createIntent(source: String?, externalSearchItem: ExternalSearchItem?, isFacesRequired: Boolean): Intent {
        // When isFacesRequired is true the action is ENHANCED_SEARCH, otherwise TAGGING_SEARCH,
        // and both are prefixed with the package name.
        return intentFactory.createAppIntent(if (isFacesRequired) "${context.packageName}.intent.action.ENHANCED_SEARCH" else "${context.packageName}.intent.action.TAGGING_SEARCH")
                .apply {
                    if (externalSearchItem != null) {
                        putExtra("search.external.command", externalSearchItem)
                    }
                    // setPackage limits resolution to components of this package.
                    setPackage(context.packageName)
                    putExtra("Source", source)
                    putExtra("search.empty.resource.ids", SearchResourceIds(R.string.tagging_album_people_empty_title, R.string.tagging_album_people_empty_text, R.drawable.asset_emptystate_people))
                }
    }

    fun createPeopleIntent(): Intent {
        return createIntent("Inbox", null, false).apply {
            // The query takes the provider's id and has empty text.
            putExtra("search.query", SearchQuery(searchProvider.getId(), 0,
                    "", context.getString(R.string.tagging_album_people_title)))
        }
    }

}
