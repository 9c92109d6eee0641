/*
 * Builds the home-screen carousel of story and flashback cards and handles taps on them.
 * refreshStories snapshots the feature flags, then on the main dispatcher loads story descriptions
 * and hands them to publishStories, which turns each into a FlashbackFolderItem and pushes the
 * list into flashbacksFlow. A story-completion local broadcast reruns refreshStories once
 * registerStoryReceiver has been called, and onCleared unregisters it, cancels the load and
 * empties the list. Local flashbacks, those seen while server flashbacks are off, get a fixed
 * title, a week-range label and a hero from the flashback store.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource
import com.minonia.android.features.flashbacks.util.FlashbackDateFormatter
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCarouselFeatureFlags
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.FlashbackFolderItem
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.FlashbackModel
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.composables.bottombar.navigateToTab
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FlashbackViewModel(private val log: Logger2,
                         private val packageNameHelper: AppInfo,
                         private val flashbacksStore: FlashbackDataSource,
                         private val localBroadcastManager: LocalBroadcastWrapper,
                         private val resources: Resources,
                         private val flashBackUtil: FlashbackDateFormatter,
                         private val storiesFeatureFlag: StoriesFeature,
                         private val flashbackModel: FlashbackModel,
                         // Used for navigation
                         private val photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
                         coroutineContextProvider: DispatcherProvider) :
    ViewModel() {

    /**
     * Single source of the carousel list; it starts empty and is only ever replaced whole, never
     * changed in place.
     */
    private val flashbacksFlow: MutableStateFlow<List<FlashbackFolderItem>> =
        MutableStateFlow(emptyList())

    /**
     * Flags captured by the last refreshStories; null until the first refresh.
     */
    private var featureFlagsState: HomeScreenCarouselFeatureFlags? = null
    /**
     * Load started by the latest refresh; cancelled before each new one so an older load cannot
     * publish over a newer result.
     */
    private var storyJob: Job? = null

    /**
     * Exposes the same mutable flow, not a copy, so collectors see every publish.
     */
    val flashbackItems: MutableStateFlow<List<FlashbackFolderItem>>
        get() = flashbacksFlow

    /**
     * Loads launched here run on the main dispatcher, so publishStories writes the flow from that
     * thread.
     */
    private val coroutineScope = CoroutineScope(coroutineContextProvider.getMainDispatcher())

    fun refreshStories() {
        // get latest feature flag state
        featureFlagsState = HomeScreenCarouselFeatureFlags(
            flashbackModel.isStoryCardEnabled(),
            flashbackModel.isServerFlashbacksEnabled(),
            flashbackModel.isFlashbacksEnabled(),
            flashbackModel.isRecentHighlightsCarouselEnabled()
        )

        // If the carousel flag is now off, the old job is still cancelled but the flow keeps its
        // last list.
        storyJob?.cancel()
        featureFlagsState?.let {
            if(it.isRecentHighlightsCarouselEnabled) {
                storyJob = coroutineScope.launch {
                    val stories = flashbackModel.getStoryDescriptionItems()
                    publishStories(stories)
                }
            }
        }
    }

    fun getStoryItemsCountText(storyDescriptionItem: StoryDescriptionItem): String {
        val storyItemsCount =
            resources.getQuantityString(
                com.att.personalcloud.R.plurals.story_items_count,
                storyDescriptionItem.totalStoryItemsCount,
                storyDescriptionItem.totalStoryItemsCount)

        // Local flashbacks show the current week's range in the US locale instead of an item
        // count; the plural string is discarded in that case.
        if (storyDescriptionItem.isFlashback && !flashbackModel.isServerFlashbacksEnabled()) {
            return flashBackUtil.formatWeekRange(
                Calendar.getInstance(Locale.US),
                true
            ) ?: ""
        }

        return storyItemsCount ?: ""
    }

    fun getStoryTitleText(storyDescriptionItem: StoryDescriptionItem): String {
        var renamedTitle = storyDescriptionItem.renamedTitle
        // A local flashback always gets the fixed flashback title, replacing any renamed title.
        if (storyDescriptionItem.isFlashback && !flashbackModel.isServerFlashbacksEnabled()) {
            renamedTitle = resources.getString(com.att.personalcloud.R.string.flashback_item_title)
        }
        if(storyDescriptionItem.isAutoDateBased && renamedTitle == null) {
            renamedTitle = ""
        }
        return renamedTitle ?: ""
    }

    // Whether the feature flags differ from those of the last refresh
    fun hasStateChanged() : Boolean {
        val newFeatureFlagState = HomeScreenCarouselFeatureFlags(
            flashbackModel.isStoryCardEnabled(),
            flashbackModel.isServerFlashbacksEnabled(),
            flashbackModel.isFlashbacksEnabled(),
            flashbackModel.isRecentHighlightsCarouselEnabled())

        // With no refresh yet the snapshot is null, so this returns true.
        return newFeatureFlagState != featureFlagsState
    }

    fun registerStoryReceiver() {
        // Broadcast receiver for story completion
        log.d(TAG, "initStoryReceiver registered")
        // Only broadcasts whose action is the package-prefixed story-completion action reach the
        // receiver; pair each registration with the unregister in onCleared.
        localBroadcastManager.registerReceiver2(storyCompletionReceiver, IntentFilter(packageNameHelper.prefixWithPackageName(".INTENT_ACTION_STORY_COMPLETION")))
    }

    // Private broadcast receiver for story completion
    private val storyCompletionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            log.d(TAG, "onReceive")
            // Any completion broadcast re-reads the flags and reloads the whole list; the intent
            // contents are ignored.
            refreshStories()
        }
    }

    fun navigateToStory(
        navController: NavHostController,
        activityContext: Context?,
        storyModel: FlashbackFolderItem?
    ) {
        // List of albums to 2nd screen of the app
        if(activityContext != null) {
            // Does nothing when either the context or the story is null; otherwise marks a route
            // as requested before choosing a destination.
            storyModel?.let { story ->
                photosAndVideosCapabilityHelper.setRouteRequested(true)
                if (story.isFlashback) {
                    // Server flashbacks open the flashbacks page at this story and record a story
                    // open; local ones open the page with no key and only record the tab open.
                    if (flashbackModel.isServerFlashbacksEnabled()) {
                        flashbackModel.trackStoryOpen(story.storyTemplate)
                        flashbackModel.trackFlashbackTabOpened()
                        val route = photosAndVideosCapabilityHelper.getAlbumsRouteToPage(
                            page = "GALLERY_FLASHBACKS",
                            key = story.storyId
                        )
                        navController.navigateToTab(route)
                    } else {
                        flashbackModel.trackFlashbackTabOpened()
                        val route = photosAndVideosCapabilityHelper.getAlbumsRouteToPage(
                            page = "GALLERY_FLASHBACKS",
                            key = null
                        )
                        navController.navigateToTab(route)
                    }
                } else {
                    // Ordinary highlights open the stories page keyed by story id, tracked as a
                    // media open from the home screen.
                    flashbackModel.trackStoryOpen(story.storyTemplate)
                    flashbackModel.trackMediaOpen(activityContext.getString(R.string.screen_home))
                    val route = photosAndVideosCapabilityHelper.getAlbumsRouteToPage(
                        page = "GALLERY_STORIES",
                        key = story.storyId
                    )
                    navController.navigateToTab(route)
                }
            }
        }
    }

    fun onTagScroll() {
        log.d(TAG, "onTagScrollEvent")
        flashbackModel.trackHomeScreenContainersScroll()
    }

    fun publishStories(stories: List<StoryDescriptionItem?>?) {
        // A null list leaves the current carousel untouched, while a non-null list with no usable
        // stories clears it.
        if (stories != null) {
            val storyContainerModels = ArrayList<FlashbackFolderItem>()
            for (story in stories) {
                // Null entries and stories without an id are skipped silently.
                if (story == null) continue
                story.storyId?.let {
                    // Local flashbacks take their hero from the flashback store's first media; all
                    // others use the story's own hero item.
                    val heroItem = if(story.isFlashback && !flashbackModel.isServerFlashbacksEnabled()) flashbacksStore.convertFirstMedia(story) else story.heroItem

                    val itemCountLabel = getStoryItemsCountText(story)
                    val storyTitle = getStoryTitleText(story)
                    // Prefers the renamed title, then the formatted date for auto-date-based
                    // stories, else the story title; e.g. no rename and auto-date-based yields
                    // storyFormattedDate.
                    val storyFormattedDate = story.renamedTitle ?: if(story.isAutoDateBased) story.storyFormattedDate else story.storyTitle
                    val storyHeroImage = flashbackModel.loadImage(heroItem)
                    val heroItemContentDescription =
                        if(story.isFlashback) resources.getString(com.att.personalcloud.R.string.flashback_content_description) else resources.getString(com.att.personalcloud.R.string.highlight_content_description)
                    val storyTemplate = story.storyTemplate ?: ""
                    val renameTitle = storyFormattedDate ?: ""
                    val isFlashback = story.isFlashback
                    // Missing dates become empty strings, as do a missing template and date line
                    // above.
                    val startDate = story.storyStartDate ?: ""
                    val endDate = story.storyEndDate ?: ""

                    storyContainerModels.add(
                        FlashbackFolderItem(
                            story.storyId,
                            storyTitle,
                            itemCountLabel,
                            heroItemContentDescription,
                            storyTemplate,
                            renameTitle,
                            isFlashback,
                            startDate,
                            endDate,
                            thumbnailImage = storyHeroImage
                        )
                    )
                }
            }

            if(storyContainerModels.isNotEmpty()) {
                // if enabled, sort flashbacks first, followed by highlights
                // otherwise order is fetched from Stories api
                if(!flashbackModel.isStoryCardEnabled()) {
                    flashbacksFlow.value = storyContainerModels // order from Stories api
                } else {
                    flashbacksFlow.value =  // sort with flashbacks first
                        storyContainerModels.sortedWith(FlashbackItemComparator())
                }
            } else {
                flashbacksFlow.value = emptyList()
            }
        }
    }

    override fun onCleared() {
        localBroadcastManager.unregisterReceiver2(storyCompletionReceiver)
        // Cancelling the pending load here stops a late result from refilling the list after it is
        // emptied.
        storyJob?.cancel()
        flashbacksFlow.value = emptyList()
    }

    private companion object {
        private const val TAG = "FlashbackViewModel"
    }
}
