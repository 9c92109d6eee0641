/*
 * Keeps the inbox campaign list in LiveData, with a private mutable copy and a read-only campaigns
 * view for observers. A load starts in init: it fetches displayable campaigns from Localytics on
 * the provided default dispatcher and publishes only those with a creative, on the main thread.
 * Deleting removes the campaign through the SDK, logs an analytics event, and publishes the
 * current list without that campaign.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.localytics.androidx.InboxCampaign
import com.localytics.androidx.Localytics
import com.minonia.android.analytics.service.localytics.LocalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomLocalyticsInboxViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val localyticsService: LocalyticsService
) :
    ViewModel() {

    private val inboxCampaigns = MutableLiveData<List<InboxCampaign>>()
    private val campaignsView: LiveData<List<InboxCampaign>> = inboxCampaigns

    val campaigns: LiveData<List<InboxCampaign>>
        get() = campaignsView

    init {
        // Because the load starts at construction, observers see no value until the background
        // fetch publishes.
        loadInboxCampaigns()
    }

    fun deleteCampaign(inboxCampaign: InboxCampaign) {
        inboxCampaign.delete()

        val attributes = HashMap<String, String>()
        attributes["Delete Button Clicked "] = "ListView"
        localyticsService.logEventWithAttributes(R.string.event_message_center, attributes)

        // This filters by equality. For example, [A, B, C] with B deleted becomes [A, C]. If no
        // load has finished yet, the value is null and stays null.
        inboxCampaigns.value = inboxCampaigns.value?.filter { it != inboxCampaign }
    }

    fun loadInboxCampaigns() {
        viewModelScope.launch(dispatcherProvider.defaultDispatcher) {
            val campaigns = Localytics.getDisplayableInboxCampaigns()
            // LiveData.value may only be set on the main thread, so the fetched list is published
            // after switching there.
            withContext(Dispatchers.Main) {
                // Dropping campaigns without a creative here means the list only holds campaigns
                // for which hasCreative was true at load time.
                inboxCampaigns.value = campaigns.filter { it.hasCreative() }
            }
        }
    }
}
