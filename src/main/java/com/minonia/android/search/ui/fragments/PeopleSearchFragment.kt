/*
 * Shows people search results in a grid and runs a contextual action mode for selecting people to
 * merge or to change a cover. The base class gets this fragment's layout (decoration, padding,
 * column count), a PersonGridAdapter and a MostUsedPersonModel. Menu items captured in
 * onCreateOptionsMenu and onCreateActionMode are kept in fields and toggled later, as loading
 * finishes, as the selection count changes and as the action mode ends. A tap on merge goes to the
 * search model. Other action items go to personPresenter with the current query.
 */
package com.minonia.android.search.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.dialogs.MergePeopleDialog
import com.minonia.android.search.ui.models.MostUsedPersonModel
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.PersonGridAdapter
import com.minonia.android.search.ui.views.SearchViewExtras
import com.minonia.android.search.ui.widgets.SpaceItemDecoration
import javax.inject.Inject

class PeopleSearchFragment : BaseSearchResultFragment<SearchPerson>(),
    SearchViewExtras, ActionMode.Callback {

    @Inject
    lateinit var thumbnailsProvider: SearchImageLoader

    @Inject
    lateinit var database: SearchDatabase

    @Inject
    lateinit var searchUiApi: LocaleResolver

    private var mergeMenuItem: MenuItem? = null
    private var changeCoverMenuItem: MenuItem? = null
    private var selectContentMenuItem: MenuItem? = null
    /**
     * Stays true until onCreate reads the boolean resource. It is the flag handed to
     * searchModel.onSelectionModeChanged when merge is tapped.
     */
    private var selectTargetWithMaxOccurrence: Boolean = true

    override fun addGridItemDecoration(
        gridView: RecyclerView,
        activity: FragmentActivity
    ) {
        // An index of -1 appends this decoration after any decorations already on the grid.
        gridView.addItemDecoration(SpaceItemDecoration(activity, R.dimen.search_ui_grid_result_person_item_offset), -1)
        gridView.setPadding(
            appResources.getDimensionPixelOffset(R.dimen.search_ui_grid_result_people_list_padding_start),
            appResources.getDimensionPixelOffset(R.dimen.search_ui_grid_result_people_list_padding_top),
            appResources.getDimensionPixelOffset(R.dimen.search_ui_grid_result_people_list_padding_end),
            appResources.getDimensionPixelOffset(R.dimen.search_ui_grid_result_people_list_padding_bottom)
        )
    }

    fun showMergePeopleDialog(): MergePeopleDialog {
        return MergePeopleDialog().also {
            // When fragmentManager is null, return@also leaves the lambda, so the dialog is
            // returned without being shown.
            it.show(fragmentManager ?: return@also, "MergePeopleDialogTag")
        }
    }

    fun startSelectionMode() {
        activity?.startActionMode(this)
    }

    override fun onFinished() {
        // The select item is only revealed when results exist. With zero items its visibility is
        // left unchanged.
        if (gridAdapter.itemCount > 0) {
            selectContentMenuItem?.setVisible(true)
        }
        super.onFinished()
    }

    override fun updateViewState() {
        analyticsService.setUserSegment(R.string.screen_search_people)
        (arguments?.getString("Source") ?: "")
            .takeIf { it.isNotEmpty() }
            ?.let { source ->
                val attributes: MutableMap<String, CharSequence> = HashMap()
                // The event is sent only when the arguments carry a non-empty "Source". For
                // example, 0 adapter items logs "Empty" and 3 items logs "Populated".
                attributes["Status"] =
                    if (gridAdapter.itemCount > 0)
                        "Populated"
                    else
                        "Empty"
                attributes["Source"] = source
                analyticsService.logEventWithAttributes(R.string.event_search_people_view_opened, attributes)
            }
    }

    override fun getColumnCount(): Int {
        // Only landscape uses the landscape count. Portrait or an undefined orientation falls back
        // to the default column count.
        return if (Configuration.ORIENTATION_LANDSCAPE == appResources.configuration.orientation)
            appResources.getInteger(R.integer.search_ui_result_people_column_count_landscape)
        else
            appResources.getInteger(R.integer.search_ui_result_people_column_count)
    }

    override fun createGridItemView(): BaseSearchAdapter<SearchPerson> {
        return PersonGridAdapter(thumbnailsProvider, appResources, layoutInflater)
    }

    override fun createSearchModel(): SearchModel<SearchPerson> {
        return MostUsedPersonModel(
            searchManager,
            this.log,
            appResources,
            getSearchBaseView(),
            this,
            database,
            searchItemActionProvider,
            analyticsService,
            searchConfiguration
        )
    }

    /**
     * Merge is consumed here and never reaches the presenter. Any other item is forwarded only
     * when a search query exists, and otherwise the result is false. A null menu item is sent as
     * id 0.
     */
    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?) =
        if (menuItem?.itemId == R.id.search_ui_merge) {
            searchModel.onSelectionModeChanged(selectTargetWithMaxOccurrence)
            true
        } else
            getSearchQuery()?.let { query -> personPresenter.onActionItemClicked(actionMode, menuItem?.itemId ?: 0, query)  } ?: false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        selectTargetWithMaxOccurrence = appResources.getBoolean(R.bool.selectTargetPersonWithMaxOccurrence)
    }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        val menuInflater = actionMode?.getMenuInflater()
        menuInflater?.inflate(R.menu.search_ui_actionmode, menu)
        // onPositionSelected casts this custom view to TextView, so the selected count only shows
        // if the layout's root is a TextView.
        actionMode?.setCustomView(View.inflate(requireContext(), R.layout.search_ui_people_actionmode_custom_title, null))
        mergeMenuItem = menu?.findItem(R.id.search_ui_merge)
        changeCoverMenuItem = menu?.findItem(R.id.search_ui_change_cover)
        // Storing the mode lets onPositionSelected reach actionMode.customView to update the
        // count.
        setActionMode(actionMode)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_ui_menu, menu)
        selectContentMenuItem = menu.findItem(R.id.search_ui_select_content)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyActionMode(actionMode: ActionMode?) {
        resetHeaderAndRefresh()
        // Undoes the action-mode state: select is shown again and merge is hidden until the next
        // onPrepareActionMode.
        selectContentMenuItem?.setVisible(true)
        mergeMenuItem?.setVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a query the method returns false without consulting the model or super.
        val query = getSearchQuery() ?: return false
        return if (searchModel.onCustomAction(item.itemId, query, queryDisplayName, null, null))
            true
        else
            super.onOptionsItemSelected(item)
    }

    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        mergeMenuItem?.setVisible(true)
        // Hiding is posted 10 ms later on the main looper instead of being done inline. Returning
        // false tells the framework the action menu was not changed.
        Handler(Looper.getMainLooper())
            .postDelayed({ selectContentMenuItem?.setVisible(false) }, 10)
        return false
    }

    override fun onPositionSelected(count: Int) {
        (actionMode?.customView as? TextView)?.setText(getString(R.string.search_ui_selected_format, count))
        // Merge needs more than one selected person, and change cover needs exactly the single
        // selection the model reports.
        mergeMenuItem?.setEnabled(searchModel.hasMultipleSelected())
        changeCoverMenuItem?.setEnabled(searchModel.hasSingleSelected())
    }
}
