/*
 * Shows the inbox campaigns held by the view model as a lazy list of swipeable cards with a
 * divider after each one, or an empty-state view when there are none. A tap marks the campaign
 * read and passes it to the caller's callback. A swipe-delete goes to the view model, and the list
 * it publishes after that makes this view recompose.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.localytics.androidx.InboxCampaign
import com.minonia.android.util.DateParser
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

@Composable
fun CustomLocalyticsInbox(
    inboxViewModel: CustomLocalyticsInboxViewModel,
    thumbnailService: ThumbnailLoader,
    stringToDateConverter: DateParser,
    onItemClick: (InboxCampaign) -> Unit,
) {
    // Until the LiveData delivers a value, the initial empty list sends rendering to the
    // empty-state branch, so that view can show briefly before the first load completes.
    val inboxCampaigns by inboxViewModel.campaigns.observeAsState(initial = emptyList())

    if (inboxCampaigns.isNotEmpty()) {
        LazyColumn {
            // Each row is keyed by the campaign object itself, so when a deletion shifts later
            // indices, Compose keeps each row's state attached to its own campaign.
            items(inboxCampaigns.size, key = {
                inboxCampaigns[it]
            }) {
                val campaign = inboxCampaigns[it]
                SwipeAbleCard(
                    campaign,
                    thumbnailService,
                    stringToDateConverter,
                    onDelete = { inboxViewModel.deleteCampaign(campaign) }
                ) {
                    // The read flag is set before the callback runs, so the campaign is already
                    // marked read when the caller opens it.
                    campaign.isRead = true
                    onItemClick(campaign)
                }
                Divider()
            }
        }
    } else {
        EmptyInboxView(
            title = stringResource(id = R.string.analytics_service_no_inbox_message_title),
            message = stringResource(id = R.string.analytics_service_no_inbox_messages)
        )
    }
}
