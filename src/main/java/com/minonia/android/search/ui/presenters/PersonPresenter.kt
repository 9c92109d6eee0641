/*
 * Runs the change-cover flow for person search results and reports each step to analytics. The
 * flow can start from the options menu, from a query action when select-all was requested, or from
 * the action mode. changeCover asks the model to set the chosen file as cover, then shows success
 * or error based on the callback's result. changeCoverPending records that a flow has started but
 * not finished, so onBackPressed can report it as cancelled.
 */
package com.minonia.android.search.ui.presenters

import android.util.ArrayMap
import android.view.ActionMode
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.provider.SearchPersonQuery
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.ui.adapters.SearchResultsAdapter
import com.minonia.android.search.ui.fragments.BaseSearchResultFragment
import com.minonia.android.search.ui.fragments.PeopleSearchFragment
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.views.SearchBaseView

class PersonPresenter<T: SearchBaseItem>(private val activity: FragmentActivity, private val model: SearchModel<T>,
                                         private val screen: BaseSearchResultFragment<T>,
                                         private val searchBaseView: SearchBaseView,
                                         private val adapter: SearchResultsAdapter<T>,
                                         private val analytics: AnalyticsService) {

    /**
     * Starts true when the screen is opened for selection, so backing out before choosing counts
     * as a cancellation.
     */
    private var changeCoverPending = screen.isForSelection()

    fun reportStep(step: String) {
        val attributes = ArrayMap<String, String>().apply {
            this["Step"] = step
            // Both the people screen and selection mode report the people source; any other screen
            // reports the single-person source.
            val source = if (screen is PeopleSearchFragment || screen.isForSelection())
                R.string.screen_search_people
            else
                R.string.screen_search_person
            this["Source"] = activity.getString(source)
        }

        analytics.logEventWithAttributes(R.string.event_search_album_cover_change_step, attributes)
    }

    fun changeCover(query: SearchPersonQuery, file: T) {
        // Cleared before the same-cover check, so choosing the current cover still ends the
        // pending flow without any analytics step.
        changeCoverPending = false
        screen.finishActionMode()

        // The current cover is the adapter's header item if it has one, otherwise the person's
        // face. Picking that same id returns before showing progress or calling the model.
        if (file.id == (adapter.headerItemAsBase ?: query.person.face).id) {
            return
        }

        val progress = searchBaseView.showProgressDialog()

        // A null result means failure and leads to the error dialog. Any other value is the
        // updated item.
        model.onPersonQuery(query, file) {
            if (it != null) {
                reportStep("Success")
                progress?.dismiss()
                searchBaseView.showChangeCoverSuccessToast()
                // In selection mode the whole screen is refreshed instead of adding the returned
                // item to the adapter.
                if (!screen.isForSelection()) {
                    adapter.addItem(it)
                } else {
                    searchBaseView.refreshScreen()
                }
            } else {
                reportStep("Failed")
                progress?.dismiss()
                searchBaseView.showChangeCoverErrorDialog()
            }
        }
    }

    fun handleQueryAction(menuItemId: Int, query: SearchQuery) {
        when (menuItemId) {
            R.id.search_ui_change_cover -> {
                // Acts only when select-all was requested and the query is a person query. The
                // first selected item becomes the cover.
                if (model.isSelectAllRequested && query is SearchPersonQuery) {
                    changeCoverPending = true
                    reportStep("Initiated")
                    changeCover(query, model.selectedItems.first())
                }
            }
        }
    }

    fun onBackPressed() {
        if (changeCoverPending) {
            changeCoverPending = false
            reportStep("Cancelled")
        }

        if (screen.isForSelection()) {
            searchBaseView.showPreviousScreen()
        } else {
            screen.resetHeaderAndRefresh()
        }
    }
    
    /**
     * Returns true for home and change-cover, false for any other id. Change-cover here only
     * enters select-all and selection mode and selects position 0; the actual change comes later.
     */
    fun onMenuItemSelected(menuItemId: Int, query: SearchQuery) : Boolean {
        var handled = true

        when (menuItemId) {
            android.R.id.home -> screen.resetHeaderAndRefresh()
            R.id.search_ui_change_cover -> {
                changeCoverPending = true
                reportStep("Initiated")
                model.setAllItemsSelectedMode()
                screen.startSelectionMode(false)
                screen.onPositionSelected(0)
            }
            else -> {
                handled = false
            }
        }
        return handled
    }
    
    /**
     * Returns true only when the first selected item is a person. That person is opened as a new
     * person query through the provider's id, and the action mode is closed.
     */
    fun onActionItemClicked(mode: ActionMode?, menuItemId: Int, query: SearchQuery) : Boolean {
        when (menuItemId) {
            R.id.search_ui_change_cover -> {
                val selectedItems = model.selectedItems
                if (selectedItems.isNotEmpty()) {
                    val coverFile = selectedItems[0]
                    if (coverFile is SearchPerson) {
                        reportStep("Initiated")
                        val personQuery = SearchPersonQuery(model.getProvider(query).getId(), coverFile)
                        searchBaseView.selectSearchResult(personQuery)
                        mode?.finish()
                        return true
                    }
                }
            }
        }
        return false
    }
}
