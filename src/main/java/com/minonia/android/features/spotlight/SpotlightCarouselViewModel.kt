/*
 * Holds the carousel's tip cards in a state flow and rebuilds that list whenever inbox campaigns
 * arrive. onCampaignsReceived parses each campaign into a SpotlightTipCardModel, skips any that
 * fail to parse, sorts the rest and publishes at most 20 of them. It then starts one coroutine per
 * card that has a thumbnail URL, and each loaded bitmap is merged back through updateTipCard by
 * identifier. Removing, viewing and tapping a card are reported to the tracker, and a tap also
 * starts an activity on the main dispatcher through an intent built by the resolver.
 */
package com.minonia.android.features.spotlight

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.localytics.androidx.InboxCampaign
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.minonia.android.analytics.service.localytics.SpotlightCarouselTracker
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.util.Logger2
import com.minonia.salt.Thumbnail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A ViewModel for the SpotlightCarousel.
 */
class SpotlightCarouselViewModel(
    private val thumbnailLoader: ThumbnailLoader,
    private val log: Logger2,
    private val spotlightCampaignManager: SpotlightCarouselTracker,
    private val contextPool: DispatcherProvider,
    private val uriHelper: DeepLinkResolver,
) : ViewModel() {

    /**
     * A flow of the current list of tip cards.
     */
    val tipCards: MutableStateFlow<List<SpotlightTipCardModel>> = MutableStateFlow(emptyList())

    /**
     * Runs once per ViewModel instance and passes the ViewModel itself to the tracker.
     */
    init {
        spotlightCampaignManager.trackCarouselView(this)
    }

    /**
     * Reports the tip card to the campaign manager and removes it from the list.
     */
    fun removeTipCard(spotlightTipCardModel: SpotlightTipCardModel) {
        // The tracker is called before the list changes. filterNot drops every card with that
        // identifier, and an identifier that is not in the list leaves the contents unchanged.
        spotlightCampaignManager.trackCarouselShown(spotlightTipCardModel.identifier)
        // Remove the card from the tipCards list
        tipCards.value = tipCards.value.filterNot { it.identifier == spotlightTipCardModel.identifier }
    }

    /**
     * Reports the tip card to the campaign manager.
     */
    fun markTipCardViewed(spotlightTipCardModel: SpotlightTipCardModel) {
        // This only reports the card; the list of cards is not changed.
        spotlightCampaignManager.trackSpotlightDismissed(spotlightTipCardModel.identifier)
    }

    /**
     * Reports the tap and opens the tip card's action URL.
     */
    fun openTipCardAction(context: Context, spotlightTipCardModel: SpotlightTipCardModel) {
        val exceptionMessage = "Error performing openAction:"
        val tag = "SpotlightCarouselViewModel"
        try {
            // The tracking call runs synchronously. The intent is built and started later in a
            // coroutine, so an ActivityNotFoundException from startActivity is caught by the inner
            // handler, not the outer one.
            spotlightCampaignManager.trackSpotlightTapped(spotlightTipCardModel.identifier)
            viewModelScope.launch(contextPool.mainDispatcher) {
                try {
                    val actionIntent = uriHelper.createIntent(context, spotlightTipCardModel.actionUrl, true, true)
                    context.startActivity(actionIntent)
                } catch (ex: ActivityNotFoundException) {
                    log.a(tag, exceptionMessage, ex)
                }
            }
        } catch (ex: ActivityNotFoundException) {
            log.a(tag, exceptionMessage, ex)
        }
    }

    /**
     * Replaces the whole list rather than merging, so bitmaps already loaded for earlier cards are
     * dropped with their cards.
     */
    fun onCampaignsReceived(campaignsList: ArrayList<InboxCampaign>) {
        log.b("SpotlightCarouselViewModel", "Campaigns received: $campaignsList")

        // Map campaigns to tip cards, sort them by priority and sort order and keep the first 20
        val tipCardsList = campaignsList.mapNotNull {
            // runCatching turns any exception from parsing into null, so one malformed campaign is
            // skipped instead of aborting the batch. Sorting example: priority 1 with sortOrder 5
            // comes before priority 2 with sortOrder 0, and cards with no priority (Int.MAX_VALUE)
            // go last.
            runCatching {
                SpotlightTipCardModel.fromInboxCampaign(it)
            }.getOrNull()
        }.sortedWith(compareBy({ it.priority }, { it.sortOrder }))
            .take(20)

        // The list is published before any thumbnail loads, so cards appear first with a null
        // bitmap.
        tipCards.value = tipCardsList

        // Log sorted card data and fetch the thumbnail of each card that has one
        tipCardsList.forEachIndexed { index, tipCard ->
            log.b("SpotlightCarouselViewModel", "Sorted Campaign $index: $tipCard")
            tipCard.thumbnailUrl?.let { thumbnailUri ->
                viewModelScope.launch(contextPool.defaultDispatcher) {
                    log.b("SpotlightCarouselViewModel", "Fetching bitmap for URL: $thumbnailUri")
                    thumbnailLoader.loadUrlThumbnail(thumbnailUri.toString(), Thumbnail(0, 0)) { bitmap, error ->
                        when {
                            bitmap != null -> {
                                log.b("SpotlightCarouselViewModel", "Received bitmap of size: ${bitmap.byteCount}")
                                // Copies the card as it was parsed when loading started and swaps
                                // it in by identifier. If the card was removed in the meantime, no
                                // card matches and nothing is replaced.
                                updateTipCard(tipCard.withBitmap(bitmap))
                            }
                            error != null -> {
                                log.a("SpotlightCarouselViewModel", "Error loading bitmap", error)
                            }
                            else -> {
                                log.d("SpotlightCarouselViewModel", "No bitmap received")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on a copy so the flow receives a new list instance. When no identifier matches, an
     * equal list is assigned, which a StateFlow treats as no change and does not emit.
     */
    fun updateTipCard(updatedTipCard: SpotlightTipCardModel) {
        val updatedTipCards = tipCards.value.toMutableList()
        val index = updatedTipCards.indexOfFirst { it.identifier == updatedTipCard.identifier }
        if (index != -1) {
            updatedTipCards[index] = updatedTipCard
        }
        tipCards.value = updatedTipCards
    }
}
