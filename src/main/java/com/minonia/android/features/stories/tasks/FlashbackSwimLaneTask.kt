/*
 * Turns hero story items into year-based "flashback" lanes. fetchHeroItems asks the hero items
 * endpoint for data through a CreateCallback. On success, the callback passes the result list to
 * splitIntoSwimLanes; on error, it completes with an empty list. splitIntoSwimLanes works on the
 * default dispatcher: it fills each story's creation date, groups the stories into one
 * StoryDescriptionItem per year with a title relative to the current year, and then delivers the
 * list on the main dispatcher.
 */
package com.minonia.android.features.stories.tasks

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.impl.HeroItemsEndPoint
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.model.StoryItemDescription
import com.minonia.android.util.Logger2
import java.util.Calendar
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("LongParameterList")
class FlashbackSwimLaneTask(
    private val storyQueryControllerFactory: StoryComponentProvider,
    private val storyHeroItemsEndPointProvider: Provider<HeroItemsEndPoint>,
    private val converter: FormatUtils,
    private val resources: Resources,
    private val mLog: Logger2,
    val contextProvider: DispatcherProvider
) : CoroutineScope {

    /**
     * Holds only the most recent callback, because each fetchHeroItems call replaces it, so
     * cancelPendingCallback can reach only the latest request.
     */
    private var callback: CreateCallback? = null

    override val coroutineContext: CoroutineContext
        get() = contextProvider.defaultDispatcher

    /**
     * The completion is always reached through CreateCallback, either with the grouped lanes or
     * with an empty list after an error.
     */
    fun fetchHeroItems(queryDto: CloudAppListQueryDto, completion: (List<StoryDescriptionItem>) -> Unit) {
        callback = CreateCallback(this, completion, mLog)
        storyHeroItemsEndPointProvider.get().getHeroItems(queryDto, callback)
    }

    fun splitIntoSwimLanes(
        inputStoryList: List<AbstractCursorDescriptionItem>,
        completion: (List<StoryDescriptionItem>) -> Unit
    ) {
        launch(contextProvider.defaultDispatcher) {
            // Items of any other subclass are dropped here and end up in no lane.
            val storyList = inputStoryList.filterIsInstance<StoryItemDescription>()
            // Fill in each item's creation date from the capture date of the DescriptionItem
            // found for its mediaId, so the stories can be grouped by year
            val converter = storyQueryControllerFactory.getItemConverter()
            storyList.forEach {
                val item = converter.toDescriptionItem(it.mediaId)
                // When no description item is found, creationDate becomes null and the story then
                // falls into no year group.
                it.creationDate = item?.captureDate
            }

            //Give the current date year value as reference so select the stories from it
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

            //Distinct years, in ascending order, of the creation dates of all hero items in our list
            val archiveYearSet = storyList
                .mapNotNull { it.creationDate }
                .map {
                    Calendar.getInstance().apply {
                        time = it
                    }
                }
                .map { it.get(Calendar.YEAR) }
                .distinct()
                .sorted()
            // For example, if the current year is Y and the stories fall in Y-3 and Y-1, this
            // yields two lanes in the order Y-3 then Y-1, titled for three years and one year ago.
            val yearsAgoHeroItems = archiveYearSet.map {
                StoryDescriptionItem().apply {
                    storyTitle = buildYearsAgoTitle(resources, it, currentYear)
                    storyItemDescriptionList = storyList
                        .filter { heroItem ->
                            it == heroItem
                                .creationDate
                                ?.let { creationDate ->
                                    Calendar
                                        .getInstance()
                                        .apply {
                                            time = creationDate
                                        }
                                        .get(Calendar.YEAR)
                            }
                        }.sortedWith(StoryDateComparator())
                    storyMediaIdList = storyItemDescriptionList.map {
                        it.mediaId
                    }
                }
            }
            // The completion is always invoked on the main dispatcher, even though the grouping
            // ran on the default one.
            withContext(contextProvider.mainDispatcher) {
                completion(yearsAgoHeroItems.toList())
            }
        }
    }

    private fun buildYearsAgoTitle(resources: Resources, startYear: Int, endYear: Int): String {
        // A story from the current year gives 0, and a future capture year gives a negative value.
        val lookBackYears = endYear - startYear
        // Only a gap of exactly one year uses the singular string; any other value, including 0,
        // is turned into words by numberToWord and formatted into the plural string.
        return if (1 == lookBackYears) {
            resources.getString(R.string.one_year_ago_flashback)
        } else {
            resources.getString(R.string.years_ago_flashback, converter.numberToWord(lookBackYears))
        }
    }

    fun cancelPendingCallback() {
        callback?.cancel()
    }

    class CreateCallback(
        private val task: FlashbackSwimLaneTask,
        private val completion: (List<StoryDescriptionItem>) -> Unit,
        logger: Logger2
    ) : AbstractGuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>>(logger) {

        override fun onError(ex: Exception) {
            logger.e(TAG, "Error fetching hero items", ex)
            // Errors are turned into an empty result, so the caller's completion runs on failure
            // too.
            completion(emptyList())
        }

        override fun onSuccess(response: DescriptionContainer<AbstractCursorDescriptionItem>) {
            logger.d(TAG, "onSuccess : $response")
            // Routes back through the owning task, so the grouping runs in that task's coroutine
            // scope and finishes on the main dispatcher.
            task.splitIntoSwimLanes(response.resultList) { completion.invoke(it) }
        }
    }

    private class StoryDateComparator : Comparator<StoryItemDescription> {
        override fun compare(a: StoryItemDescription, b: StoryItemDescription): Int {
            return compareValues(a.creationDate, b.creationDate)
        }
    }

    companion object {
        private const val TAG = "FlashbackSwimLaneTask"
        const val INITIAL_VALUE = 0
    }
}
