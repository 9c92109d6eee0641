/*
 * Opens search results for an assistant search command. When the searchFromAssistant feature flag
 * is on and the search menu reports expanded, it wraps the command's term in a
 * GoogleAssistantSearchCommand, builds a result intent labelled "Assistant" and starts it. A true
 * result means the activity was started, so matches has a side effect and is not a pure test.
 */
package com.minonia.android.features.assistantlink.actions.account.policies.impl

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.features.assistantlink.actions.account.data.AccountCommandData
import com.minonia.android.features.assistantlink.actions.account.policies.AccountCommandPolicy
import com.minonia.android.features.search.SearchIntentFactory
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.search.api.external.commands.GoogleAssistantSearchCommand
import javax.inject.Provider

class AssistantSearchPhotosPolicy(
    private val searchManager: SearchMenuController,
    private val searchIntentFactory: SearchIntentFactory,
    private val featureManagerProvider: Provider<BaseFeatureConfig>
) : AccountCommandPolicy<AccountCommandData>() {

    override fun matches(context: Context, data: AccountCommandData): Boolean {
        // Callers must pass SearchTermData, because any other subtype makes this cast throw
        // ClassCastException.
        val searchTermData = data as AccountCommandData.SearchTermData
        if (featureManagerProvider.get().isFeatureEnabled("searchFromAssistant") &&
            searchManager.isSearchExpanded()) {
            val newSearch = GoogleAssistantSearchCommand(term = searchTermData.term)
            searchIntentFactory.createSearchResultIntent("Assistant", newSearch)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let {
                    // A failure to start the activity is caught and ignored, so execution falls
                    // through to return false.
                    runCatching {
                        context.startActivity(it)
                    }.onSuccess {
                        return true
                    }.onFailure {
                    }
                }
        }
        return false
    }
}
