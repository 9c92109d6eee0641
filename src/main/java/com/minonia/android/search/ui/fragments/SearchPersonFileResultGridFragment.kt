/*
 * Shows one person's files as a grid of search results, with a person-specific options menu and
 * title behaviour. A FileByPersonModel built in createSearchModel supplies the data and the
 * edit-name prompt, while a FileByPersonGridAdapter renders it. Two local broadcast receivers,
 * registered in onCreate and unregistered in onDestroy, let other code move the grid's scroll
 * position and append further pages of files. Whether the person has a name drives the title text,
 * the analytics event, the edit-name menu item and whether tapping the title opens the name
 * prompt.
 */
package com.minonia.android.search.ui.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment
import com.minonia.android.search.ui.dialogs.RemoveDialogFragment
import com.minonia.android.search.ui.models.FileByPersonModel
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.FileByPersonGridAdapter
import com.minonia.android.search.ui.views.SearchViewCallbacks
import com.minonia.mockable.android.content.IntentFilterFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.util.ArraySetWrapper
import javax.inject.Inject

class SearchPersonFileResultGridFragment : BaseSearchResultFragment<SearchFile>(),
    SearchViewCallbacks {

    /**
     * Menu items kept from onCreateOptionsMenu; they stay null until the menu is inflated, so the
     * visibility updates below use safe calls.
     */
    private var editNameItem: MenuItem? = null
    private var changeCoverItem: MenuItem? = null
    private var shareItem: MenuItem? = null
    private var selectContentItem: MenuItem? = null
    private var printShopItem: MenuItem? = null

    @Inject
    lateinit var thumbnailsProvider: SearchImageLoader

    @Inject
    lateinit var simpleDateFormatFactory: ArraySetWrapper

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastWrapper

    @Inject
    lateinit var intentFilterFactory: IntentFilterFactory

    @Inject
    lateinit var database: SearchDatabase

    @Inject
    lateinit var removePersonAnalytics: ClusterRemovalAnalytics

    @Inject
    lateinit var searchUtils: LocaleResolver

    lateinit var fileModel: FileByPersonModel

    /**
     * The same dialog instance is shown and dismissed each time.
     */
    private var progressDialog = ProgressDialogFragment()
    fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    fun showProgressDialog() {
        val fm = fragmentManager
        // Without a fragment manager the dialog is not shown at all.
        if (fm != null) {
            progressDialog.show(fm, "progressDialog")
        }
    }

    override fun updateViewState() {
        // Reports whether the opened person is named or unnamed
        val displayName: String
        // Checks the parent's raw title, because the override below swaps an empty title for the
        // add-name placeholder.
        if(super.getDisplayTitle().isEmpty()) {
            displayName = "Unnamed"
            analyticsService.logEventWithAttributes(
                R.string.event_search_person_view_opened,
                mapOf("Status" to displayName))
            analyticsService.setUserSegment(R.string.screen_search_unnamed_person)
        } else {
            displayName = "Named"
            analyticsService.logEventWithAttributes(
                R.string.event_search_person_view_opened,
                mapOf("Status" to displayName))
            analyticsService.setUserSegment(R.string.screen_search_named_person)
        }
    }

    override fun getDisplayTitle(): String {
        val title = super.getDisplayTitle()
        // An unnamed person shows the add-name prompt string as its title; an empty string comes
        // back only when no activity is attached.
        return if (title.isEmpty()) activity?.getString(R.string.search_ui_add_name_title) ?: ""
        else title
    }

    override fun createGridItemView(): BaseSearchAdapter<SearchFile> =
        FileByPersonGridAdapter(thumbnailsProvider, searchItemActionProvider, appResources, layoutInflater)

    override fun createSearchModel(): SearchModel<SearchFile> =
        FileByPersonModel(
            searchManager, log, appResources,
            simpleDateFormatFactory, getSearchBaseView(), this,
            searchItemActionProvider, database, analyticsService,
            this, removePersonAnalytics, searchUtils, searchConfiguration).also {
            // Kept as FileByPersonModel so the title-click actions can call promptEditName on it.
            fileModel = it
        }

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        val isVisible = !isEmpty
        changeCoverItem?.isVisible = isVisible
        shareItem?.isVisible = isVisible
        selectContentItem?.isVisible = isVisible
        // Print shop needs both content and the action provider's isLoading flag to be true.
        printShopItem?.isVisible = !isEmpty && searchItemActionProvider.isLoading
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Receivers are registered in onCreate rather than with the view, so they keep getting
        // broadcasts until onDestroy.
        localBroadcastManager.registerReceiver2(repositioningReceiver,
            intentFilterFactory.create("repositioningAction"))
        localBroadcastManager.registerReceiver2(newDataReceiver,
            intentFilterFactory.create("newDataAction"))

        // A remove confirmation left over from before recreation is dismissed instead of being
        // shown again.
        val fragment = fragmentManager?.findFragmentByTag("removeImageConfirmation")
        if(fragment is RemoveDialogFragment) {
            fragment.dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_ui_menu_file_person_result, menu)
        editNameItem = menu.findItem(R.id.search_ui_action_edit_name)
        changeCoverItem = menu.findItem(R.id.search_ui_change_cover)
        shareItem = menu.findItem(R.id.search_ui_share)
        selectContentItem = menu.findItem(R.id.search_ui_select_content)
        printShopItem = menu.findItem(R.id.search_ui_print_shop)

        // An unnamed person has nothing to edit yet, so the edit-name item is hidden; naming is
        // reached through the title tap instead.
        if (super.getDisplayTitle().isEmpty()) {
            editNameItem?.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver2(repositioningReceiver)
        localBroadcastManager.unregisterReceiver2(newDataReceiver)
    }

    private val repositioningReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var position = intent.getIntExtra("positionExtra", 0)
            // The broadcast position is shifted by two before use, e.g. positionExtra 5 becomes 7;
            // a missing extra gives 2.
            position += 2
            gridAdapter.onSectionUpdated(position)
            scrollPosition = position
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val newDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val nextPage = intent.getStringExtra("nextPageExtra")
            val newItems = intent.getParcelableArrayListExtra<SearchFile>("newItemsExtra")
            // Both extras are needed: the nextPage string becomes the model's search text and the
            // items are appended; a broadcast missing either is ignored.
            if (!nextPage.isNullOrEmpty() && newItems != null) {
                searchModel.searchText = nextPage
                gridAdapter.addItems(newItems)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same rule as setDisplayTitle: only an unnamed person gets a title tap that opens the
        // edit-name prompt, and only when a search query exists.
        if (super.getDisplayTitle().isEmpty()) {
            getSearchBaseView().setTitleClickAction {
                getSearchQuery()?.let {
                    fileModel.promptEditName(queryDisplayName, it)
                }
            }
        } else {
            getSearchBaseView().setTitleClickAction(null)
        }
    }

    override fun setDisplayTitle(title: String) {
        super.setDisplayTitle(title)
        // Keeps the edit-name item and the title tap in step with a title set later, mirroring the
        // checks made when the menu and view were created.
        editNameItem?.isVisible = title.isNotEmpty()
        if (title.isEmpty()) {
            getSearchBaseView().setTitleClickAction {
                getSearchQuery()?.let {
                    fileModel.promptEditName(queryDisplayName, it)
                }
            }
        } else {
            getSearchBaseView().setTitleClickAction(null)
        }
    }

    override fun shouldShowMenuItem(id: Int, selectedCount: Int): Boolean {
        // Remove and edit-photo need exactly one selection; collage needs at least two plus
        // sharing enabled; change-cover defers to the model's single-selection check rather than
        // the count; other ids fall to the parent.
        return when (id) {
            R.id.search_ui_share -> true
            R.id.search_ui_remove -> selectedCount == 1
            R.id.search_ui_change_cover -> {
                searchModel.hasSingleSelected()
            }
            R.id.search_ui_create_collage -> searchItemActionProvider.isShareEnabled && selectedCount > 1
            R.id.search_ui_edit_photo -> searchItemActionProvider.isResultsVisible && selectedCount == 1
            R.id.search_ui_delete -> true
            else -> super.shouldShowMenuItem(id, selectedCount)
        }
    }
}
