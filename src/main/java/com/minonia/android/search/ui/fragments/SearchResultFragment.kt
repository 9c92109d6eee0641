/*
 * Runs the search results screen, which uses a grid adapter and an EnhancedSearchCategoriesModel
 * built from the injected search API and analytics. Both of those lateinit properties must be set
 * before the base class calls createSearchModel. When the view is created, the screen adds a
 * DateRangeHeaderFragment as a child and connects it to the model through a new
 * DateRangePresenter. The selection count passed to onPositionSelected drives the bottom action
 * bar: it is hidden at zero, offers edit-photo for one item and collage for more.
 * shouldShowMenuItem decides which action items are visible from the model's selection type and
 * the provider and configuration flags.
 */
package com.minonia.android.search.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.att.personalcloud.R
import com.minonia.android.search.api.enhanced.EnhancedSearchListener
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.ui.analytics.SearchAnalytics
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.presenters.DateRangePresenter
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.SearchGridAdapter
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView

open class SearchResultFragment : SearchResultsFragment() {
    companion object {
        /**
         * A position equal to this value makes onPositionSelected hide the bottom action bar.
         */
        const val INITIAL_STATE = 0
    }

    /** Enhanced search API passed to the search model  */
    lateinit var enhancedSearchApi: EnhancedSearchListener

    /** Analytics layer for generating Analytics events  */
    lateinit var searchQueryAnalytics: SearchAnalytics
    private var playAllMenuItem: MenuItem? = null
    private var printShopMenuItem: MenuItem? = null
    private var dateRangeMenuItem: MenuItem? = null
    /**
     * Defers startSelectionMode until after onResume has returned.
     */
    private val handler = Handler()

    /**
     * Swaps one bottom-bar action for another. It first removes removeId, so edit-photo and
     * collage are never both present. Then it adds id only if that action's conditions hold, and
     * otherwise removes id. For example, with 3 items selected, edit-photo is removed and collage
     * is added, but only if sharing is enabled, selection is allowed, the type is 0 and no video
     * is selected.
     */
    private fun addBottomMenuItem(removeId: Int, id: Int, @StringRes title: Int, @DrawableRes icon: Int, selectionSize: Int) {
        removeBottomMenuItem(removeId)
        var addItem = true
        if (id == R.id.search_ui_edit_photo) {
            if (appResources.getBoolean(R.bool.search_ui_bottom_bar_selection_update_wl)) {
                addItem = false
            } else if (!searchItemActionProvider.isResultsVisible || !searchModel.allowsSelection() ||
                    searchModel.getSelectionType() != 0L || selectionSize != 1 || searchModel.containsVideo()) {
                addItem = false
            }
        } else if (id == R.id.search_ui_create_collage) {
            if (!searchItemActionProvider.isShareEnabled ||
                    !searchModel.allowsSelection() || searchModel.getSelectionType() != 0L || selectionSize <= 1 || searchModel.containsVideo()) {
                addItem = false
            }
        } else {
            // Any id other than edit-photo or collage is never added.
            addItem = false
        }
        if (addItem) {
            view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.bottomNavigationView?.apply bottomNavigationMenuView@{
                // Skips the add if the item is already present, and caps the bar at five items; a
                // new item goes in at order 0.
                if (findItem(id) == null && size() < 5) {
                    add(0, id, 0, title).setIcon(icon)
                }
            }
        } else {
            removeBottomMenuItem(id)
        }
    }

    override fun setFavouriteState(state: Boolean) {
        // The updater runs on the UI thread, while the base state is updated on the calling
        // thread.
        activity?.runOnUiThread(FavouriteMenuUpdater(this, state))
        super.setFavouriteState(state)
    }

    fun removeBottomMenuItem(id: Int) {
        view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.bottomNavigationView?.removeItem(id)
    }

    /**
     * These items are cached in onCreateOptionsMenu, so calls made before the menu exists, or with
     * other ids, have no effect.
     */
    override fun onItemSelectionChanged(id: Int, isEnabled: Boolean) {
        if (id == R.id.search_ui_play_all) {
            playAllMenuItem?.setVisible(isEnabled)
        } else if (id == R.id.search_ui_print_shop) {
            printShopMenuItem?.setVisible(isEnabled)
        } else if (id == R.id.search_ui_select_content) {
            selectContentMenuItem?.setVisible(isEnabled)
        } else if (id == R.id.search_ui_date_range) {
            dateRangeMenuItem?.setVisible(isEnabled)
        }
    }

    override fun createGridItemView(): BaseSearchAdapter<SearchFile> {
        return SearchGridAdapter(thumbnailsProvider, appResources, layoutInflater) as BaseSearchAdapter<SearchFile>
    }

    override fun createSearchModel(): SearchModel<SearchFile> {
        // Reads enhancedSearchApi and searchQueryAnalytics, so both must be assigned before this
        // runs, or Kotlin throws UninitializedPropertyAccessException.
        return EnhancedSearchCategoriesModel(searchManager, log, appResources,
                getSearchBaseView(), this, database, searchItemActionProvider,
                enhancedSearchApi, simpleDateFormatFactory, searchUtils, searchConfiguration, searchQueryAnalytics) as SearchModel<SearchFile>
    }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        actionMode?.menuInflater?.inflate(R.menu.search_ui_search_result_actionmode, menu)
        // Stores the mode first, so that getActionMode on the next line returns it.
        setActionMode(actionMode)
        getActionMode()?.setCustomView(View.inflate(context, R.layout.search_ui_action_mode_custom_view, null))
        view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.setCallback(this)
        if (searchModel.allowsSelection()) {
            // Selection type 1 labels the add-to action as adding to a playlist; every other type
            // labels it as adding to an album.
            if (searchModel.getSelectionType() == 1L) {
                menu?.findItem(R.id.search_ui_add_to)?.setTitle(R.string.search_ui_action_add_to_playlist)
            } else {
                menu?.findItem(R.id.search_ui_add_to)?.setTitle(R.string.search_ui_action_add_to_album)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_ui_menu_search_result, menu)
        selectContentMenuItem = menu.findItem(R.id.search_ui_select_content)
        playAllMenuItem = menu.findItem(R.id.search_ui_play_all)
        printShopMenuItem = menu.findItem(R.id.search_ui_print_shop)
        dateRangeMenuItem = menu.findItem(R.id.search_ui_date_range)
        // With the flag on and the provider not loading, print-shop is removed from the bottom
        // bar; the options menu item stays.
        if (appResources.getBoolean(R.bool.search_ui_bottom_bar_selection_update_wl)) {
            if (!searchItemActionProvider.isLoading) {
                removeBottomMenuItem(R.id.search_ui_print_shop)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        if (searchModel.isAutoSelectEnabled()) {
            // Posting runs the auto-selection on a later pass of the message loop, after resume
            // has finished.
            handler.post { startSelectionMode(true) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses a header the child fragment manager has restored, so recreating the view does not
        // add a second one.
        val headerFragment = childFragmentManager.findFragmentById(R.id.search_ui_header_container) as? DateRangeHeaderFragment
                ?: DateRangeHeaderFragment()
        // The header, the presenter wiring and the header visibility are all skipped while the
        // fragment has no activity.
        activity?.applicationContext?.also {
            if (!headerFragment.isAdded) {
                with(childFragmentManager.beginTransaction()) {
                    add(R.id.search_ui_header_container, headerFragment)
                    commit()
                }
            }
            val model = searchModel as EnhancedSearchCategoriesModel
            // Builds a new presenter every time the view is created. The hard cast relies on
            // createSearchModel having produced an EnhancedSearchCategoriesModel.
            model.presenter = DateRangePresenter(log, it, (searchModel as EnhancedSearchCategoriesModel), headerFragment, childFragmentManager)
            view.findViewById<FrameLayout>(R.id.search_ui_header_container)?.apply { visibility = View.VISIBLE }
        }
    }

    override fun onPositionSelected(position: Int) {
        super.onPositionSelected(position)
        // A count of 0 hides the bar. Other counts change the bar only when selection is allowed
        // and the type is 0.
        if (position == INITIAL_STATE) {
            view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.apply {
                hide()
                visibility = View.GONE
            }
        } else if (searchModel.allowsSelection() && searchModel.getSelectionType() == 0L) {
            view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.apply {
                show()
                visibility = View.VISIBLE
                bottomNavigationView?.apply {
                    // Sets accessibility descriptions from the item titles, for the four fixed
                    // actions.
                    setContentDescriptionFromTitle(R.id.search_ui_share)
                    setContentDescriptionFromTitle(R.id.search_ui_add_to)
                    setContentDescriptionFromTitle(R.id.search_ui_favorite)
                    setContentDescriptionFromTitle(R.id.search_ui_delete)
                }
            }
            // Exactly one item swaps collage out for edit-photo; two or more swap edit-photo out
            // for collage. With the flag on, neither is added.
            if (position == 1) {
                if (!appResources.getBoolean(R.bool.search_ui_bottom_bar_selection_update_wl)) {
                    addBottomMenuItem(R.id.search_ui_create_collage, R.id.search_ui_edit_photo,
                            R.string.search_ui_action_edit_photo,
                            R.drawable.search_ui_toolbar_edit_enabled, position)
                }
            } else {
                if (!appResources.getBoolean(R.bool.search_ui_bottom_bar_selection_update_wl)) {
                    addBottomMenuItem(R.id.search_ui_edit_photo, R.id.search_ui_create_collage,
                            R.string.search_ui_action_create_collage,
                            R.drawable.search_ui_toolbar_collage_enabled, position)
                }
            }
            // Runs after the bar is updated, so the favourite state matches the new selection.
            searchModel.checkIfAllFavouritesSelected()
        }
    }

    /**
     * Returns visibility for each known action id and passes unknown ids to the base class. For
     * example, info needs suggestions off, type 1 or 4 and exactly one item; play needs
     * suggestions off and either type 1 with any count or type 3 with one item.
     */
    override fun shouldShowMenuItem(id: Int, selectionCount: Int): Boolean {
        var showMenu = false
        if (id == R.id.search_ui_create_slideshow) {
            showMenu = (searchItemActionProvider.isDeleteEnabled && searchModel.allowsSelection() &&
                    (searchModel.getSelectionType() == 0L || searchModel.getSelectionType() == 2L))
        } else if (id == R.id.search_ui_info) {
            showMenu = (!searchConfiguration.isSuggestionsEnabled && (searchModel.getSelectionType() == 1L || searchModel.getSelectionType() == 4L)) && selectionCount == 1
        } else if (id == R.id.search_ui_play) {
            showMenu = (!searchConfiguration.isSuggestionsEnabled && (searchModel.getSelectionType() == 1L || (searchModel.getSelectionType() == 3L && selectionCount == 1)))
        } else if (id == R.id.search_ui_print_shop) {
            // Print-shop visibility follows the provider's isLoading flag together with selection
            // types 0 or 2.
            showMenu = (searchItemActionProvider.isLoading && searchModel.allowsSelection() &&
                    (searchModel.getSelectionType() == 0L || searchModel.getSelectionType() == 2L))
        } else if (id == R.id.search_ui_share) {
            showMenu = (searchModel.allowsSelection() && (searchModel.getSelectionType() == 4L ||
                    searchModel.getSelectionType() == 2L))
        } else if (id == R.id.search_ui_add_to) {
            // && binds tighter than ||, so this means: selection allowed, and either suggestions
            // off with type 1, or type 0.
            showMenu = (searchModel.allowsSelection() && (!searchConfiguration.isSuggestionsEnabled && searchModel.getSelectionType() == 1L ||
                    searchModel.getSelectionType() == 0L))
        } else if (id == R.id.search_ui_favorite) {
            showMenu = (searchModel.allowsSelection() && searchModel.getSelectionType() != 0L &&
                    searchModel.getSelectionType() != 2L && searchModel.getSelectionType() != 3L)
        } else if (id == R.id.search_ui_download) {
            // With the flag on, download shows for any allowed selection; otherwise type 0 is
            // excluded.
            if (appResources.getBoolean(R.bool.search_ui_bottom_bar_selection_update_wl)) {
                showMenu = searchModel.allowsSelection()
            } else {
                showMenu = (searchModel.allowsSelection() && searchModel.getSelectionType() != 0L)
            }
        } else if (id == R.id.search_ui_add_to_print_album) {
            showMenu = (searchModel.allowsSelection()
                    && searchItemActionProvider.isPersonSearch
                    && (searchModel.getSelectionType() == 0L))
        } else if (id == R.id.search_ui_delete) {
            // Delete is shown by default, but it is hidden from this menu when a type-0 selection
            // already has delete on the bottom bar, so it appears in only one place.
            showMenu = true
            if (searchModel.allowsSelection() && searchModel.getSelectionType() == 0L) {
                val bottomMenu = view
                        ?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)?.bottomNavigationView
                if (bottomMenu?.findItem(R.id.search_ui_delete) != null) {
                    showMenu = false
                }
            }
        } else {
            return super.shouldShowMenuItem(id, selectionCount)
        }
        return showMenu
    }
}
