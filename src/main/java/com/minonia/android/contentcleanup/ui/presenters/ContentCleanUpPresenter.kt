/*
 * Presents the cleanup screen. It holds the ordered source presenters, maps each RecyclerView
 * position to a selection key and back, and keeps the selection mode, clean button label, tip
 * header and last-run time in step. The activity, the sources fragment and the selection
 * controller are set from outside and may be null, so every call to them is null-guarded. Items
 * use their model's ids as keys, while header rows use zero or negative keys, which the selection
 * predicate and the activation listener refuse. setupSelection needs the sources already listed,
 * since it hands the new tracker to each of them only once.
 */
package com.minonia.android.contentcleanup.ui.presenters

import android.content.SharedPreferences
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.model.ContentCleanUpSelectionController
import com.minonia.android.contentcleanup.model.ContentCleanUpSourceModel
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment
import com.minonia.android.contentcleanup.ui.fragments.HeaderFragment
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpDetailsLookup
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpKeyProvider
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpScreen
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpViewCallbacks
import com.minonia.android.contentcleanup.ui.views.GridItemViewHolder
import com.minonia.mockable.java.lang.MockableObject
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class ContentCleanUpPresenter(
    private val preferences: SharedPreferences,
    private val systemUtils: MockableObject //NOSONAR
) {
    /**
     * Guards enterSelectionMode and exitSelectionMode so each runs its work once per change; the
     * controller keeps its own copy of the flag for restoreState.
     */
    private var selectionActive = false
    private var sourcesFragment: ContentCleanUpSourcesFragment? = null
    internal var activity: ContentCleanupActivity? = null
    private var controller: ContentCleanUpSelectionController? = null

    internal val sources = ArrayList<ContentCleanUpSourcePresenter>()

    /**
     * Here itemKey is a source index, not an item key. While the controller has no selection this
     * returns the source's full item count; when it has one, or when no controller is set (null ==
     * false is false), it returns the selected count.
     */
    fun getSourceItemCount(itemKey: Long): Int {
        val contentCleanUpSourceModel: ContentCleanUpSourceModel = sources[itemKey.toInt()].getSourceModel()
        return if (controller?.hasSelection() == false) contentCleanUpSourceModel.itemCount else contentCleanUpSourceModel.getSelectedItems().size
    }

    /**
     * Position 0 is key 0. Each non-empty source then takes its items, followed by one header row
     * keyed by minus the running source number. With item counts [3, 0, 2], positions 1-3 are
     * source 0's ids and 4 is -1. The empty source bumps the number, so positions 5-6 are source
     * 2's ids and 7 is -3.
     */
    fun getItemKey(i: Int): Long? {
        if (i == 0) {
            return 0L
        }

        var offset = 0
        var nextKey = 1

        for (source in sources) {
            // skip empty groups
            if (source.getSourceModel().itemCount == 0) {
                // Counting empty sources keeps header keys tied to the source index, which is how
                // getPositionForKey reads them back.
                nextKey++
                continue
            }

            // check for header position
            if (i == offset + 1 + source.getSourceModel().itemCount) {
                // headers use non-positive keys
                return -nextKey.toLong()
            }

            // check if position is inside this group
            if (i < offset + 1 + source.getSourceModel().itemCount) {
                return source.getSourceModel().getItemId(i - offset - 1)
            }

            // move to the next group
            offset += 1 + source.getSourceModel().itemCount
            nextKey++
        }

        // unknown item
        return null
    }

    /**
     * Inverse of getItemKey. For keys ≤ 0 it sums count + 1 over the first |key| sources, adding
     * nothing for empty ones, so with counts [3, 0, 2] key -3 gives 4 + 0 + 3 = 7. A positive key
     * is searched in each source's ids and returned as the rows before that source plus one plus
     * its index. An unknown id gives NO_POSITION.
     */
    fun getPositionForKey(key: Long): Int {
        var position = 0

        if (key <= 0) {
            var sourcePos = 0

            // A header key of -n adds up the rows of the first n non-empty groups, each being its
            // items plus one header row; key 0 gives position 0.
            val absKey = abs(key)
            if (absKey > 0) {
                for (source in sources) {
                    if (sourcePos >= absKey) {
                        return position
                    } else {
                        if (source.getSourceModel().itemCount > 0) {
                            position += source.getSourceModel().itemCount + 1
                        }
                        sourcePos++
                    }
                }
            }
            return position
        }

        for (source in sources) {
            val index: Int = source.getSourceModel().indexOfId(key)
            if (index >= 0) {
                return position + 1 + index
            }

            if (source.getSourceModel().itemCount > 0) {
                position += source.getSourceModel().itemCount + 1
            }
        }

        return RecyclerView.NO_POSITION
    }

    /**
     * True for position 0 and for the header row after each non-empty source; with counts [3, 0,
     * 2] that is positions 0, 4 and 7. Any position past the last header returns false.
     */
    fun isSourceBoundary(position: Int): Boolean {
        var offset = 0

        for (source in sources) {
            if (source.getSourceModel().itemCount == 0) {
                continue
            }

            offset += 1 + source.getSourceModel().itemCount
            if (position <= offset) {
                return position == 0 || position == offset
            }
        }

        return false
    }

    /**
     * Sums selections and items across all sources and pushes the selection count to the fragment.
     * It picks the selected-content label only when 0 < selected < total: 2 of 5 gives it, while 0
     * or 5 of 5 gives the clean-all label.
     */
    fun updateCleanButtonText() {
        var selectedCount = 0
        var totalCount = 0

        for (source: ContentCleanUpSourcePresenter in sources) {
            selectedCount += source.getSourceModel().getSelectedItems().size
        }
        for (source: ContentCleanUpSourcePresenter in sources) {
            totalCount += source.getSourceModel().itemCount
        }

        val detailsFragment = sourcesFragment
        detailsFragment?.showSelectionCount(selectedCount)
        var cleanButtonTextRes: Int
        if (selectedCount in (1..<totalCount)) {
            cleanButtonTextRes = R.string.content_cleanup_clean_selected_content
        } else {
            cleanButtonTextRes = R.string.content_cleanup_clean_all_content
        }
        detailsFragment?.setCleanAllButtonLabel(cleanButtonTextRes)

        if (selectedCount == 0 || totalCount == selectedCount) {
            cleanButtonTextRes = R.string.content_cleanup_clean_all_content
        } else {
            cleanButtonTextRes = R.string.content_cleanup_clean_selected_content
        }

        detailsFragment?.setCleanAllButtonLabel(cleanButtonTextRes)
    }

    /**
     * Replays state the controller kept across recreation. Selection mode is re-entered, and if
     * the confirmation dialog was showing, it is opened again through requestCleanUp.
     */
    fun restoreState() {
        val sc = controller
        if (sc != null) {
            if (sc.isSelectionModeActive()) {
                enterSelectionMode()
            }
            if (sc.isConfirmationDialogShowing()) {
                requestCleanUp()
            }
        }
    }

    fun requestCleanUp() {
        // The callback clears the dialog flag before anything else, so a later restoreState does
        // not reopen a dialog that was already answered.
        activity?.showConfirmationDialog { confirmed: Boolean ->
            getController()?.setConfirmationDialogShowing(false)
            if (!confirmed) return@showConfirmationDialog
            getActivityView()?.let { screen ->
                screen.showResultScreen()
                screen.showProgressDialog()
                // When deletion reports back, the screen is fetched again rather than reusing
                // screen, so a null activity at that time skips all UI work.
                getController()?.deleteSelected { result ->
                    getActivityView()?.run {
                        hideProgressDialog()
                        if (result.isSuccess) {
                            // A success carrying null hides the progress dialog but shows no
                            // result and saves no run time.
                            result.getOrNull()?.let { freedBytes ->
                                val spaceFreed = freedBytes
                                // Counts are read after deletion, by source index: index 1 is
                                // passed as photos and index 0 as videos.
                                val originalPhotos = getSourceItemCount(1L)
                                val originalVideos = getSourceItemCount(0L)

                                (getSourcesView() as ContentCleanUpSourcesFragment?)?.finishActionMode()
                                displayResult(spaceFreed, originalPhotos, originalVideos)
                                saveLastRunTime()
                            }
                        } else {
                            (getSourcesView() as ContentCleanUpSourcesFragment?)?.finishActionMode()
                            showProcessingErrorDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Brings the shown selection state up to date after a source changed: the clean button label
     * and the selection count follow the sources' current items.
     */
    fun refresh() {
        updateCleanButtonText()
    }

    fun onScanStarted() {
        // Marks the confirmation dialog as showing so restoreState reopens it after recreation.
        controller?.setConfirmationDialogShowing(true)
    }

    fun updateEmptyState(empty: Boolean) {
        if (empty) {
            activity?.showEmptyScreen()
        }else {
            // The tip header is added only until dismissTip records it as read, and the tag lookup
            // keeps repeated calls from stacking a second header.
            var tipRead: Boolean = preferences.getBoolean(KEY_CONTENT_CLEANUP_TIP_READ_PREF, false)
            if(!tipRead) {
                sourcesFragment?.run {
                    if (childFragmentManager.findFragmentByTag(CONTENT_CLEAN_UP_HEADER_FRAGMENT_TAG) == null) {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(R.id.content_cleanup_fragment_container, HeaderFragment(), CONTENT_CLEAN_UP_HEADER_FRAGMENT_TAG)
                        transaction.commit()
                    }
                }
            }
        }

        activity?.customViewTitleAccessibilityFocus()
        updateCleanButtonText()
    }

    private fun saveLastRunTime() {
        val editor = preferences.edit()
        editor.putLong(
            KEY_CONTENT_CLEANUP_LAST_RUN_TIME_PREF,
            systemUtils.currentTimeMillis()
        ).apply()
    }

    fun getLastRunText(): String? {
        // 0 is the default for a time never saved, so it yields null and the fragment hides its
        // label. Otherwise the time is formatted as a short date and time in the device's locale
        // and zone.
        val savedLastRunTime = preferences.getLong(KEY_CONTENT_CLEANUP_LAST_RUN_TIME_PREF, 0)
        if (savedLastRunTime > 0) {
            val formatter = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()
            )
            formatter.setTimeZone(TimeZone.getDefault())
            return formatter.format(Date(savedLastRunTime))
        }

        return null
    }

    /**
     * Removes the header if present, then stores the read flag so updateEmptyState will not add it
     * again.
     */
    fun dismissTip() {
        sourcesFragment?.run {
            childFragmentManager.findFragmentByTag(CONTENT_CLEAN_UP_HEADER_FRAGMENT_TAG)?.let {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commit()
            }
        }
        preferences.edit().putBoolean(KEY_CONTENT_CLEANUP_TIP_READ_PREF, true).apply()
    }

    /**
     * Starts the activity's action mode with the sources fragment as its callback, then switches
     * every source into selection mode.
     */
    fun enterSelectionMode() {
        if (!selectionActive) {
            selectionActive = true
            controller?.setSelectionModeActive(true)
            val detailsFragment = sourcesFragment
            if (detailsFragment != null) {
                detailsFragment.activity?.startActionMode(detailsFragment)
            }
            for (source in sources) {
                source.setSelectionMode(selectionActive)
            }
        }
    }

    /**
     * Also clears the controller's selection, so leaving the mode drops whatever was picked.
     */
    fun exitSelectionMode() {
        if (selectionActive) {
            selectionActive = false
            controller?.setSelectionModeActive(false)
            controller?.clearSelection()

            for (source in sources) {
                source.setSelectionMode(selectionActive)
            }
        }
    }

    fun isSelectionActive(): Boolean {
        return selectionActive
    }

    fun getSources(): ArrayList<ContentCleanUpSourcePresenter> {
        return sources
    }

    fun setSourcesFragment(detailsFragment: ContentCleanUpSourcesFragment) {
        this.sourcesFragment = detailsFragment
    }

    fun setActivity(activity: ContentCleanupActivity) {
        this.activity = activity
    }

    fun onScanRequested() {
        activity?.showScanDialog()
    }

    fun setupSelection(recyclerView: RecyclerView) {
        // Headers hold keys ≤ 0 and are not GridItemViewHolders, so both checks refuse them, and
        // nothing can change state outside selection mode.
        val predicate = object : SelectionTracker.SelectionPredicate<Long>() {
            override fun canSetStateAtPosition(i: Int, nextState: Boolean): Boolean {
                return isSelectionActive() && recyclerView.findViewHolderForAdapterPosition(i) is GridItemViewHolder
            }

            override fun canSetStateForKey(id: Long, nextState: Boolean): Boolean {
                return isSelectionActive() && id > 0
            }

            override fun canSelectMultiple(): Boolean {
                return true
            }
        }

        val keyProvider = ContentCleanUpKeyProvider(this)
        val detailsLookup = ContentCleanUpDetailsLookup(recyclerView)
        val builder = SelectionTracker.Builder<Long>("contentCleanUpSelection", recyclerView, keyProvider, detailsLookup, StorageStrategy.createLongStorage())
        builder.withSelectionPredicate(predicate)
        // an activated item is selected while selection mode is on
        builder.withOnItemActivatedListener { item, _ ->
            if (isSelectionActive()) {
                val key: Long = item.selectionKey
                if (key > 0) {
                    controller?.selectItem(key)
                    return@withOnItemActivatedListener true
                }
            }
            false
        }
        val selectionTracker = builder.build()

        // Every selection change refreshes the selection count and the button label.
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onSelectionChanged() {
                updateCleanButtonText()
            }
        })
        controller?.setSelectionTracker(selectionTracker)
        // Only sources already in the list get the tracker.
        for (source in sources) {
            source.getSourceModel().setSelectionTracker(selectionTracker)
        }
    }

    fun setController(controller: ContentCleanUpSelectionController) {
        this.controller = controller
    }

    fun getController(): ContentCleanUpSelectionController? = controller
    fun getSourcesView(): ContentCleanUpViewCallbacks? = sourcesFragment
    fun getActivityView(): ContentCleanUpScreen? = activity
}

/**
 * Written by saveLastRunTime after a successful cleanup and read by getLastRunText.
 */
private const val KEY_CONTENT_CLEANUP_LAST_RUN_TIME_PREF = "content_cleanup_last_run_time_pref"
private const val KEY_CONTENT_CLEANUP_TIP_READ_PREF = "content_cleanup_tip_read_pref"
private const val CONTENT_CLEAN_UP_HEADER_FRAGMENT_TAG = "content_clean_up_header_fragment"
