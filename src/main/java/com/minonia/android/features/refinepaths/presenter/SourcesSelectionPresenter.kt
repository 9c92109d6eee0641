/*
 * Keeps the source paths the user picks for one source type and stores them through SourcesStore,
 * then reports the changes to analytics. onSourceAdded loads the items and marks the stored picks.
 * onSourceUpdated and onSourceRemoved then edit selectedSourceIds, and onSourceSelected compares
 * that list with the stored one, logs the difference and saves it. Newly added paths are also
 * copied into the other type's stored list. onScanRequested registers this presenter as a scan
 * listener and starts a media scan, and the completion or error callback hides the progress bar
 * and refreshes the view.
 */
package com.minonia.android.features.refinepaths.presenter

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.refinepaths.model.SourceItemModel
import com.minonia.android.features.refinepaths.model.SourcesStore
import com.minonia.android.features.refinepaths.view.RefinePathsView
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements logic for selecting sources. The implementation of a presenter is common for all the different types of
 * sources(eg: photo or video sources)
 */
class SourcesSelectionPresenter(
    private val sourcesStore: SourcesStore,
    private val view: RefinePathsView,
    private val dispatcherProvider: DispatcherProvider,
    private val excludePathsHelper: ExcludePathsHelper,
    private val localMediaManager: LocalMediaManager,
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
) : RefinePathsPresenter, LocalMediaManager.MediaScanListener {
    /**
     * Working selection of source paths, shared by onSourceUpdated, onSourceRemoved and
     * onSourceAdded and persisted only by onSourceSelected.
     */
    var selectedSourceIds: ArrayList<String> = arrayListOf()

    /**
     * Items for the type last loaded by onSourceAdded; onSourceRemoved, onSourceDeselected and
     * onScanRequested read it.
     */
    var sourceItems: MutableList<SourceItemModel> = mutableListOf()

    override fun onSourceUpdated(sourceItemModel: SourceItemModel, sourceType: String) {
        showSourceHint(sourceType, sourceItemModel.selected)
        // Adds a selected path not yet in the list and keeps one already present. A deselected
        // path is removed.
        if (sourceItemModel.selected) {
            if (!selectedSourceIds.contains(sourceItemModel.sourceItem.path)) {
                selectedSourceIds.add(sourceItemModel.sourceItem.path)
            }
        } else {
            selectedSourceIds.remove(sourceItemModel.sourceItem.path)
        }
    }

    /**
     * The key depends on both the source type and the selected flag, so selection and deselection
     * hints are tracked separately per type.
     */
    private fun showSourceHint(sourceType: String, selected: Boolean) {
        val key: String = when (sourceType) {
            "photosSources" -> if (selected) "photoSourceSelectionHintPrefsKey" else "photoSourceDeselectionHintPrefsKey"
            "videosSources" -> if (selected) "vidoeSourceSelectionHintPrefsKey" else "videoSourceDeselectionHintPrefsKey"
            else -> ""
        }
        // The toast appears only when the store reports no preference for the key; resetPreference
        // is then called on that key.
        if (!sourcesStore.hasPreference(key)) {
            view.showToastOnSourceSelection(sourceType, selected)
            sourcesStore.resetPreference(key)
        }
    }

    /**
     * Loads the sources of the given type and marks the ones that were selected before.
     */
    override fun onSourceAdded(sourceType: String) {
        // Runs on the main dispatcher so the view calls happen there, while withContext moves the
        // store load onto the default dispatcher.
        GlobalScope.launch(dispatcherProvider.getMainDispatcher()) {
            /**
             * set SourceItemModel list to an empty list
             */
            sourceItems.clear()
            /**
             * load the sources for this source type
             */
            sourceItems = withContext(dispatcherProvider.getDefaultDispatcher()) {
                sourcesStore.getSourceItems(sourceType).toMutableList()
            }
            /**
             * get the previously selected sources
             */
            val preSelectedItems = sourcesStore.getSelectedSources(sourceType)
            // Marks items only when both lists have entries. Example: items a, b, c with stored
            // [b] leaves only b selected and sets selectedSourceIds to [b]. With nothing stored,
            // selectedSourceIds keeps its earlier contents.
            if (sourceItems.isNotEmpty() && preSelectedItems.isNotEmpty()) {
                sourceItems.forEach { sourceItemModel ->
                    sourceItemModel.selected = preSelectedItems.contains(sourceItemModel.sourceItem.path)
                    selectedSourceIds = ArrayList(preSelectedItems)
                }
            }
            view.hideProgressBar()

            // An empty load shows the empty view instead of the list.
            if (sourceItems.size > 0) {
                view.update(sourceItems, sourceType)
            } else {
                view.showEmptyView(sourceType)
            }
        }
    }

    override fun onSourceRemoved(sourceType: String) {
        showSourceHint(sourceType, true)

        // Replaces the selection with every loaded path, so items a and b give [a, b], and the
        // selection hint is shown.
        selectedSourceIds.clear()
        for (sourceItem in sourceItems) {
            selectedSourceIds.add(sourceItem.sourceItem.path)
        }
    }

    override fun onSourceSelected(sourceType: String) {
        // A snapshot compared with the stored list by list equality, which depends on order. [a,
        // b] against stored [b, a] takes the else branch, where both differences are empty and no
        // event is logged.
        val selectedFinalSelection = selectedSourceIds.toList()
        val preSelection = sourcesStore.getSelectedSources(sourceType)
        if (selectedFinalSelection == preSelection) {
            val event = mutableMapOf<String, String?>()
            event["Sources"] = "No sources changed"
            analyticsService.logEventWithAttributes(
                R.string.event_user_backed_up_sources,
                event,
            )
        } else {
            // Paths new in this session. Example: stored [a, b] and current [b, c] give selected
            // [c] and removed [a].
            val sourceSelected: List<String?> =
                selectedFinalSelection.filter { !preSelection.contains(it) }
            val sourceRemoved = preSelection.minus(selectedFinalSelection.toSet())
            logSourceChanges(sourceSelected, sourceType, true)
            logSourceChanges(sourceRemoved, sourceType, false)
        }

        /**
         * sources that are newly selected for this source type are also added to the stored selection of the
         * other source type
         */
        val excludedSources = sourcesStore.getSelectedSources(sourceType)
        val sourcesInOrders = selectedSourceIds.filter {
            !excludedSources.contains(
                it,
            )
        }
        if (sourcesInOrders.isNotEmpty()) {
            // Photos and videos map to each other; any other type maps to an empty type name.
            var otherSourceType: String = "photosSources"
            when (sourceType) {
                "photosSources" -> otherSourceType = "videosSources"
                "videosSources" -> otherSourceType = "photosSources"
                else -> otherSourceType = ""
            }
            // Appends to the other type's stored list, keeping each path only once.
            sourcesStore.saveSelectedSources(
                otherSourceType,
                (sourcesStore.getSelectedSources(otherSourceType) + sourcesInOrders).distinct(),
            )
        }

        // Persists the working selection for this type last, after the comparisons above have used
        // the old stored value.
        sourcesStore.saveSelectedSources(sourceType, selectedSourceIds.toList())
    }

    /**
     * logs user's source selection events.
     *
     * @param list sources selected or de-selected based on the parameter `selected`
     * @param sourceType photosSources or videosSources
     * @param selected true logs the selected sources, false logs the de-selected sources
     */
    private fun logSourceChanges(list: List<String?>, sourceType: String, selected: Boolean) {
        // Logs one analytics event per path, with a status naming the type and whether the path
        // was selected or deselected.
        if (list.isNotEmpty()) {
            for (item in list) {
                val event = mutableMapOf<String, String?>()
                event["Sources"] = item
                var status = ""
                when (sourceType) {
                    "photosSources" -> {
                        status = if (selected) "PhotosSourcesSelected" else "PhotosSourcesDeselected"
                    }
                    "videosSources" -> {
                        status = if (selected) "VideosSourcesSelected" else "VideosSourcesDeselected"
                    }
                }
                event["Status"] = status
                analyticsService.logEventWithAttributes(R.string.event_user_backed_up_sources, event)
            }
        }
    }

    /**
     * Does something only when no items were loaded, in which case it shows the empty view.
     */
    override fun onSourceDeselected(sourceType: String) {
        if (sourceItems.isEmpty()) {
            view.showEmptyView(sourceType)
        }
    }

    /**
     * With no loaded items the view is told the scan finished without scanning. Otherwise it shows
     * progress, registers as listener and refreshes exclude paths, then triggers the scan.
     */
    override fun onScanRequested() {
        if (sourceItems.isEmpty()) {
            view.updateViewOnScanCompleted()
        } else {
            view.showProgressBar()
            localMediaManager.addMediaScanListener(this)
            excludePathsHelper.refreshExcludePaths()
            localMediaManager.triggerScan()
        }
    }

    override fun onScanStarted(mediaType: MediaType) {
        log.debug("SourcesSelectionPresenter", "onScanStarted(), mediaType: %s", mediaType)
    }

    override fun onMediaChanged(mediaType: MediaType) {
        log.debug("SourcesSelectionPresenter", "onScanCompleted(), mediaType: %s", mediaType)
    }

    override fun onAllScanCompleted() {
        log.debug("SourcesSelectionPresenter", "onAllScanCompleted()")
    }

    /**
     * Ends the progress state started in onScanRequested.
     */
    override fun onScanCompleted(mediaType: MediaType) {
        log.debug("SourcesSelectionPresenter", "onScanCompleted(), mediaType: %s", mediaType)
        view.hideProgressBar()
        view.updateViewOnScanCompleted()
    }

    /**
     * An error finishes the same way as a completed scan, so the progress bar never stays visible.
     */
    override fun onScanError(mediaType: MediaType, errorCode: Int) {
        log.debug("SourcesSelectionPresenter", "onScanError(), mediaType: %s", mediaType)
        view.hideProgressBar()
        view.updateViewOnScanCompleted()
    }
}
