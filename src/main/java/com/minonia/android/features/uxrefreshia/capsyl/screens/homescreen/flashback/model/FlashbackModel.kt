/*
 * Builds the home screen flashback carousel list from feature flags, the story query controller's
 * data source and a stored flashback, and also supplies thumbnail flows and analytics events for
 * the cards. getStoryDescriptionItems runs on the default dispatcher and puts the query-controller
 * stories first, then the stored flashback. Every flag check reads through the FeatureConfig
 * provider again. loadImage returns its flow at once and fills it later from the thumbnail
 * callback. Each tracking method builds a fresh attribute map and sends one event whose id is a
 * string resource.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model

import android.graphics.Bitmap
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.salt.Thumbnail
import com.att.personalcloud.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

/*
* Model communicates with the data source layer:
* the story query controller and the flashbacks store
*/
class FlashbackModel constructor(
    private val log: Logger2,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val storyQueryControllerFactory: StoryComponentProvider,
    private val flashbacksStore: FlashbackDataSource,
    private val thumbnailService: ThumbnailLoader,
    private val analyticsService: AnalyticsService,
    contextPool: DispatcherProvider
) : CoroutineScope {

    /**
     * The scope context is just this dispatcher, with no Job of its own, and
     * getStoryDescriptionItems switches to the same dispatcher.
     */
    private val scopeContext = contextPool.defaultDispatcher

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * The two parts are gated separately, so either part may be missing: stories need one of the
     * two server flags, and the stored flashback needs the story card flag.
     */
    suspend fun getStoryDescriptionItems(): List<StoryDescriptionItem> = withContext(scopeContext) {

        // stories from the query controller first, then the stored flashback

        log.d("FlashbackModel", "getTheListOfCarouselItems")
        val storyDescriptionItemList = ArrayList<StoryDescriptionItem>()
        // Either flag alone pulls in the whole stories list of the query controller's data source.
        if (isFlashbacksEnabled() || isServerFlashbacksEnabled()) {
            val dataSource = storyQueryControllerFactory.dataSource
            storyDescriptionItemList.addAll(dataSource.stories)
        }


        if (isStoryCardEnabled()) {
            // A null stored flashback leaves the list as built from the query controller.
            val cachedFlashback = flashbacksStore.storyDescriptionItem
            if (cachedFlashback != null) {
                // a full list of 8 gives up its last item for the stored flashback
                if (storyDescriptionItemList.size == 8) {
                    // Example: 8 stories plus a stored flashback drops the eighth story and
                    // appends the flashback, still 8 items; 5 stories become 6, because only a
                    // size of exactly 8 is trimmed.
                    storyDescriptionItemList.removeAt(storyDescriptionItemList.size - 1)
                }
                storyDescriptionItemList.add(cachedFlashback)
            }
        }

        // The list is empty when no flag lets anything in or the sources have no items.
        return@withContext storyDescriptionItemList
    }

    fun isStoryCardEnabled(): Boolean {
        // Story card visibility follows the isFlashBackEnabled flag, not the two server flags
        // below.
        return featureManagerProvider.get().isFlashBackEnabled()
    }

    fun isFlashbacksEnabled(): Boolean {
        // Reads the server highlights flag, which is one of the two flags that let
        // query-controller stories into the list.
        return featureManagerProvider.get().isServerHighlightsEnabled()
    }

    fun isRecentHighlightsCarouselEnabled(): Boolean {
        // Checked by key string; getStoryDescriptionItems does not consult it.
        return featureManagerProvider.get().isFeatureEnabled("recentHighlightsCarousel")
    }

    fun isServerFlashbacksEnabled(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("serverFlashbacks")
    }

    /**
     * The flow starts at null, and a null item returns a flow that this method never fills.
     */
    fun loadImage(item: DescriptionItem?): MutableStateFlow<Bitmap?> {
        log.d("FlashbackModel", "loadImage")
        val unpackedObjectOrNull: Bitmap? = null;
        val thumbnailImage = MutableStateFlow(unpackedObjectOrNull)
        if (item != null) {
            val thumbnail = Thumbnail(0, 0)
            val preview = thumbnail.preview()

            thumbnailService.fetchThumbnail(item, preview) { bitmap: Bitmap?, exception: Throwable? ->
                if (null != bitmap) {
                    thumbnailImage.value = bitmap
                }
            }
        }
        return thumbnailImage
    }

    fun trackFlashbackTabOpened() {
        val attributes = HashMap<String, String>()
        attributes["Source"] = "Home Screen Card"
        analyticsService.logEventWithAttributes(
            R.string.event_flashback_tab_opened, attributes
        )
    }

    /**
     * The page becomes the Page attribute, and Media Type is always Story.
     */
    fun trackMediaOpen(page: String) {
        val attributes = HashMap<String, String>()
        attributes["Media Type"] = "Story"
        attributes["Page"] = page
        analyticsService.logEventWithAttributes(
            R.string.event_media_open, attributes
        )
    }


    /**
     * The story template is sent as the Type attribute, and the source is fixed to the home screen
     * card.
     */
    fun trackStoryOpen(storyTemplate: String) {
        val attributes = HashMap<String, String>()
        attributes["Source"] = "Home Screen Card"
        attributes["Type"] = storyTemplate
        analyticsService.logEventWithAttributes(
            R.string.story_open, attributes
        )
    }

    fun trackHomeScreenContainersScroll() {
        val attributes = HashMap<String, String>()
        // The Source value is sent exactly as written, including its spacing.
        attributes["Source"] = "Flashbacks& Stories"
        analyticsService.logEventWithAttributes(
            R.string.event_home_screen_containers_scroll, attributes
        )
    }

}
