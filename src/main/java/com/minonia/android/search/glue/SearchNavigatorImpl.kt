/*
 * Implements the message presenter interface for search. showMessage ignores its text and
 * refreshes the first registered search action capability. showToast logs a search entry event
 * with its source and then starts either the tagging settings screen or the search screen.
 */
package com.minonia.android.search.glue

import android.content.Context
import android.content.Intent
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.search.SearchIntentFactory
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import javax.inject.Provider

class SearchNavigatorImpl(private val searchIntentFactory: SearchIntentFactory, private val analyticsService: AnalyticsService, private val featureManagerProvider: Provider<FeatureConfig>, private val capabilityManager: CapabilityRegistry) : MessagePresenter {

    override fun showMessage(message: String?) {
        // If no capability of this type is registered, the call does nothing.
        val capability = capabilityManager.getFirstCapabilityOfType(SearchActionCapability::class.java)
        capability?.refreshVisibility()
    }

    override fun showToast(context: Context, source: String, kill: Boolean) {
        this.analyticsService.logEventWithAttributes(R.string.event_search_entry, hashMapOf("Source" to source))
        // The settings screen opens only when decoupledTagging is off, kill is false and
        // peopleAndThingsTipCardEnabled is off. If any one of them is true, the search intent is
        // used instead; for example, kill = true gives the search intent whatever the flags are.
        val intent = if (!(this.featureManagerProvider.get().isFeatureEnabled("decoupledTagging") || kill || this.featureManagerProvider.get().isFeatureEnabled("peopleAndThingsTipCardEnabled"))) {
            Intent(context, SettingTaggingActivity::class.java)
        } else {
            this.searchIntentFactory.createSearchIntent()
        }
        // The package is set to this app's own package. NEW_TASK is added because startActivity on
        // a context that is not an activity needs it.
        intent.`package` = context.packageName
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
