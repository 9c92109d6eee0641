/*
 * Shows a grid timeline of location items under a header, and shows a hero image with a story play
 * button only when the "SOURCE" argument is 2. The presenter fills the header through callbacks
 * such as showCount, showError and showFavorite. Several lifecycle and action-mode hooks switch
 * the hero views between visible and gone. Selected grid positions are turned into item lists for
 * optionsMenuHelper. onCreateView must run before any view field or getRootView is used, because
 * it assigns them.
 */
package com.minonia.android.features.locations.mapview.view

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.isEmpty
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.flashbacks.HeroImageLoader
import com.minonia.android.features.locations.mapview.presenter.MapViewHeaderPresenter
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView
import java.util.Locale
import javax.inject.Inject

/**
 * Fragment to represent the locations timeline with a map header view.
 * Based on the source it was opened from, the header can vary:
 * source 2 shows a hero image with a story play button.
 */
class LocationsTimelineFragment : AllSectionFragment(), MapDetailCallbacks {

    /**
     * Filled by inject(). onCreate calls restoreState on it before onCreateView calls applyQuery.
     */
    @Inject
    lateinit var presenter: MapViewHeaderPresenter

    @Inject
    lateinit var heroImageLoader: HeroImageLoader

    @Inject
    lateinit var optionsMenuHelper: DownloadCallbacks

    /**
     * Set to contentView in onCreateView. Calling getRootView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * progressBar, heroImage and storyPlayButton are assigned only in onCreateView when source is
     * 2. Reading them in any other case throws.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var heroImage: RoundedImageView
    private lateinit var storyPlayButton: AppCompatImageView
    private lateinit var emptyStateView: ConstraintLayout

    /**
     * Read from the "SOURCE" argument and stays 0 without arguments. Value 2 enables the hero
     * header and value 1 enables swipe selection.
     */
    private var source = NO_SOURCE
    /**
     * From the "HIDE_HERO_IMAGE" argument. When it is true, no method in this class sets the hero
     * views to VISIBLE.
     */
    private var hideHeroImage = false

    override fun isMediaType(): Boolean {
        // showTitle writes this same field, so passing "GALLERY_MAP" as a title makes this return
        // true.
        return "GALLERY_MAP" == queryDto.getTypeOfItem()
    }

    override fun showTitle(title: String?) {
        queryDto.setTypeOfItem(title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_locations_timeline
    }

    fun getRootView(): View {
        return rootView
    }

    override fun showCount(noItems: Int) {
        // Zero or a negative count shows the empty layout. For example, 0 shows it and sets the
        // label to "0", while 4 hides it. Locale.US keeps the digits ASCII.
        if (noItems <= 0) {
            emptyStateView.setVisibility(View.VISIBLE)
        } else {
            emptyStateView.setVisibility(View.GONE)
        }
        val count = getRootView().findViewById<FontTextView>(R.id.placeNumberItemsLabel)
        count.setText(String.format(Locale.US, "%d", noItems))
    }

    override fun onDataLoaded(type: Int, name: String?) {
        super.onDataLoaded(type, name)
        // Runs after the superclass has handled the loaded data, so the presenter refreshes
        // against the new data.
        presenter.refresh()
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (source == 2) {
            updateHeroVisibility(configuration)
        }
    }

    fun updateHeroVisibility(configuration: Configuration) {
        // Both views are hidden in landscape or while a filter is applied. In portrait with no
        // filter they are shown only when nothing is selected and hiding is off. Otherwise their
        // current visibility is left unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && queryDto?.isFilterApplied != true) {
            if (selectedItems.isEmpty() && !hideHeroImage) {
                heroImage.setVisibility(View.VISIBLE)
                storyPlayButton.setVisibility(View.VISIBLE)
            }
        } else {
            heroImage.setVisibility(View.GONE)
            storyPlayButton.setVisibility(View.GONE)
        }
    }

    override fun showEmptyView2(message: String?) {
        // With a filter, the empty layout is shown. Without one, the activity is told the data set
        // is empty ("" and 0).
        if (activity != null && isMediaType()) {
            if (activity is FragmentDataSetChangedListener) {
                if (queryDto?.isFilterApplied == true) {
                    emptyStateView.setVisibility(View.VISIBLE)
                } else if (isMediaType()) {
                    (activity as FragmentDataSetChangedListener).onFragmentDataSetChanged("", 0)
                }
            }
        }
    }

    override fun actionError(action: ActionFilter): Boolean {
        // The helper hears of the removed filter before the superclass handles it, and the action
        // always reports as handled.
        optionsMenuHelper.onFilterRemoved(action)
        super.actionError(action)
        return true
    }

    override fun showFavorite(isStory: Boolean, tileItem: DescriptionItem?) {
        if (tileItem != null) {
            // The loader receives the progress bar together with the image view. No load is
            // started when tileItem is null.
            heroImageLoader.loadHeroImage(requireActivity(), tileItem, heroImage, progressBar)
        }
        // This takes no account of orientation or filter, unlike updateHeroVisibility.
        if (isStory && !hideHeroImage) {
            heroImage.setVisibility(View.VISIBLE)
            storyPlayButton.setVisibility(View.VISIBLE)
        } else {
            heroImage.setVisibility(View.GONE)
            storyPlayButton.setVisibility(View.GONE)
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, count: Int): Boolean {
        // These are the same conditions as in updateHeroVisibility, except that the selection is
        // not checked, so preparing action mode can bring back the hero that createActionModeMenu
        // hid.
        if (source == 2 && resources
                .configuration.orientation == Configuration.ORIENTATION_PORTRAIT && queryDto?.isFilterApplied != true && !hideHeroImage) {
            heroImage.setVisibility(View.VISIBLE)
            storyPlayButton.setVisibility(View.VISIBLE)
        }
        // The currently selected items are passed to the helper each time action mode is prepared.
        val items = buildDownloadList(selectedItems)
        optionsMenuHelper.onDownloadsQueued(items)
        super.onPrepareActionMode(mode, count)
        return true
    }

    /** The items at the positions checked in [positions], in position order, for the options helper. */
    private fun buildDownloadList(positions: android.util.SparseBooleanArray): ArrayList<DescriptionItem> {
        val items = ArrayList<DescriptionItem>()
        val adapter = adapter ?: return items
        for (index in 0 until positions.size()) {
            if (positions.valueAt(index)) {
                adapter.peekItem(positions.keyAt(index))?.let { items.add(it) }
            }
        }
        return items
    }

    override fun getLandscapeGridSpanSize(): Int {
        // The new layout uses one shared span size. Otherwise a locations-specific landscape value
        // applies.
        return if (mApiConfigManager.isNewLayoutEnabled) {
            resources.getInteger(R.integer.all_grid_span_size)
        } else {
            resources.getInteger(R.integer.locations_grid_span_size_next_row_land)
        }
    }

    override fun inject() {
        // Fills the @Inject fields above, using the hosting activity.
        DependencyInjector.inject(this, activity)
    }

    override fun showError(error: String?) {
        if (error != null) {
            // The error text replaces the place title rather than being shown separately.
            val title = getRootView().findViewById<FontTextView>(R.id.placeNameTitleLabel)
            title.setText(error)
        }
    }

    override fun createActionModeMenu(
        mode: ActionMode, menu: MenuBuilder,
        inflater: MenuInflater
    ): Boolean {
        // The hero is hidden when the selection menu first appears.
        if (source == 2) {
            heroImage.setVisibility(View.GONE)
            storyPlayButton.setVisibility(View.GONE)
        }
        return super.createActionModeMenu(mode, menu, inflater)
    }

    override fun actionPerformed(action: ActionFilter): Boolean {
        // The helper is told first, then the count label and swim lane are updated, and the
        // superclass runs last.
        optionsMenuHelper.onFilterSelected(action)
        presenter.updateCountLabel()
        presenter.updateSwimLaneView()
        super.actionPerformed(action)
        return true
    }

    override fun getPortraitGridSpanSize(): Int {
        return if (mApiConfigManager.isNewLayoutEnabled) {
            resources.getInteger(R.integer.all_grid_span_size)
        } else {
            resources.getInteger(R.integer.locations_grid_span_size_next_row_port)
        }
    }

    override fun onClick(v: View) {
        if (v != null && v.getId() == R.id.locations_timeline_story_play_button) {
            // The button stays unclickable until onResume re-enables it, which blocks repeated
            // taps while the story opens.
            storyPlayButton.setClickable(false)
            playStory(allStoryItems)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the presenter state exists when applyQuery is called.
        presenter.restoreState(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the superclass returns no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState)!!
        emptyStateView =
            contentView.findViewById(R.id.locations_timeline_empty_layout)
        rootView = contentView
        val bundle = arguments
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which equals NO_SOURCE.
            source = bundle.getInt("SOURCE")
            hideHeroImage = bundle.getBoolean("HIDE_HERO_IMAGE")
        }
        if (source == 2) {
            heroImage = getRootView().findViewById(R.id.locations_timeline_hero_image)
            progressBar = getRootView().findViewById(R.id.locations_timeline_progress_bar)
            storyPlayButton =
                getRootView().findViewById(R.id.locations_timeline_story_play_button)
            storyPlayButton.setOnClickListener(this)
            // Sets the first hero visibility from the orientation current at creation.
            updateHeroVisibility(resources.configuration)
        }
        // Called after source is read, so the presenter sees the final source value.
        presenter.applyQuery(source, queryDto)
        return contentView
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Search is always hidden here, as are the print shop and photo book entries.
        MenuVisibilityHelper.setItemVisible(menu, R.id.search, false, false)
        menuVisibilityHelper.hidePrintShop(menu)
        menuVisibilityHelper.hidePhotoBookItem(menu)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        presenter.updateCountLabel()
        presenter.updateSwimLaneView()
        // Source 2 only unlocks the play button. Every other source triggers a visible refresh.
        if (source == 2) {
            storyPlayButton.setClickable(true)
        } else {
            onVisibleRefresh()
        }
    }

    override fun onActivityResult(
        requestcode: Int,
        resultcode: Int,
        intent: Intent?
    ) {
        // Request 21 counts only when the result is neither cancelled nor an error. The selected
        // items at this moment are reported as removed, then the labels and grid are refreshed.
        if (21 == requestcode &&
            intent != null &&
            !intent.getBooleanExtra("isPrivateActionCancel", false) &&
            !intent.getBooleanExtra("isPrivateActionError", false)
        ) {
            val items = buildDownloadList(selectedItems)
            optionsMenuHelper.onItemsRemoved(items)
            presenter.updateCountLabel()
            presenter.updateSwimLaneView()
            onVisibleRefresh()
        }
        // Request 29 reloads the presenter whatever the result.
        if (29 == requestcode) {
            presenter.refresh()
        }
        // Any request can ask for a grid refresh through this extra, independently of the checks
        // above.
        if (intent != null) {
            val shouldRefresh =
                intent.getBooleanExtra("refreshLocationsGallery", false)
            if (shouldRefresh) {
                onVisibleRefresh()
            }
        }
        super.onActivityResult(requestcode, resultcode, intent)
    }

    override fun onSelectSwipeChange(
        attachedRecyclerView: RecyclerView,
        firstPosition: Int,
        lastPosition: Int,
        isSwipeMode: Boolean
    ) {
        // Swipe selection is only handled when opened from a map group (source 1)
        if (source == 1) {
            super.onSelectSwipeChange(
                attachedRecyclerView, firstPosition, lastPosition,
                isSwipeMode
            )
        }
    }

    companion object {
        /**
         * Default for source when no "SOURCE" argument is given; it enables neither the hero
         * header nor swipe selection.
         */
        const val NO_SOURCE = 0
    }
}
