/*
 * Drives the result screen for a person query on top of SearchFilesModel: it removes a selected
 * face from a person, renames the person, changes the person's cover and handles the screen's menu
 * actions. Removing starts in onMenuAction, which shows a confirmation dialog; accepting it calls
 * removeFaceFromPerson, whose callbacks hide the progress dialog, show a toast and log analytics.
 * On success they also refresh the screen and end selection. Renaming runs promptEditName, then
 * renamePerson, then the provider's updatePersonName, and the reply updates the title and menu.
 * Selection state (selectedItems and the select-all flag) is shared with the base class, and most
 * actions read or reset it.
 */
package com.minonia.android.search.ui.models

import android.content.res.Resources
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.exceptions.RemoveMultipleFacesException
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchErrorCodeResult
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchPersonQuery
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.dialogs.RemoveDialogFragment
import com.minonia.android.search.ui.dialogs.RemoveUnsupportedDialogFragment
import com.minonia.android.search.ui.fragments.BaseSearchResultFragment
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.util.ArraySetWrapper

/**
 * Two grid-fragment parameters arrive: fragment is only handed to the superclass, while
 * gridFragment is kept for progress dialogs, toasts and dialog fragment managers.
 */
class FileByPersonModel(manager: SearchProvidersManager, logger: Logger2, resources: Resources, simpleDateFormatFactory: ArraySetWrapper, searchBaseView: SearchBaseView, fragment: SearchPersonFileResultGridFragment, uiActions: SearchUiActions, database: SearchDatabase, private val analyticsService: AnalyticsService, private val gridFragment: SearchPersonFileResultGridFragment, private val removePersonAnalytics: ClusterRemovalAnalytics, searchUtils: LocaleResolver, searchConfiguration: SearchConfiguration) : SearchFilesModel(manager, logger, resources, simpleDateFormatFactory, true, searchBaseView, fragment, database, uiActions, searchUtils, searchConfiguration) {

    /**
     * Precondition: at least one item must be selected, since selectedItems.first() throws on an
     * empty collection; only that first item is removed. The progress dialog is shown before the
     * call, and both callbacks hide it.
     */
    fun removeFaceFromPerson(searchPersonQuery: SearchPersonQuery) {
        gridFragment.showProgressDialog()
        val name = searchPersonQuery.person
        getProvider(searchPersonQuery).removeImageFromPerson(selectedItems.first(), name, object : ResultCallback<Void> {
            override fun onError(t: Throwable) {
                val model = this@FileByPersonModel
                model.gridFragment.hideProgressDialog()
                // A RemoveMultipleFacesException gets its own explanation dialog and the "multiple
                // face Ids" failure reason; any other error gets a generic toast and an empty
                // reason. If fragmentManager is null the dialog is skipped, but the failure is
                // still logged.
                if (t is RemoveMultipleFacesException) {
                    model.gridFragment.fragmentManager?.let {
                        RemoveUnsupportedDialogFragment().show(it, "removeUnsupported")
                    }
                    model.removePersonAnalytics.logFailed("multiple face Ids")
                } else {
                    model.gridFragment.widgetHelper.makeToastFromResource(R.string.search_ui_remove_finished_error_message, Toast.LENGTH_LONG).show()
                    model.removePersonAnalytics.logFailed("")
                }
            }

            override fun onResponse(errorCode: Void?) {
                val model = this@FileByPersonModel
                model.gridFragment.hideProgressDialog()
                model.gridFragment.widgetHelper.makeToastFromResource(R.string.search_ui_remove_finished_success_message, Toast.LENGTH_LONG).show()
                // The screen is refreshed before onActionCompleted ends action mode and clears the
                // selection.
                model.refreshView()
                model.onActionCompleted()
                model.removePersonAnalytics.logCompleted()
            }
        })
    }

    override fun onItemsLoaded(items: ArrayList<SearchFile>) {
        // Prepares the secondary action before handing the loaded items to actionHandler with the
        // view's activity.
        prepareSecondaryAction()
        actionHandler.favoriteFiles(searchBaseView.activity(), items)
        setPendingRequestCode(12)
    }

    override fun onSectionItemsChanged(items: ArrayList<SearchFile>, index: Int, section: Section?) {
        // In select-all mode a section change is taken as a cover choice: the first selected item
        // becomes the person's cover. Non-person queries are ignored. Otherwise the base behaviour
        // applies.
        if (isAllItemsSelectedMode) {
            val query = currentQuery
            if (query is SearchPersonQuery) {
                personPresenter?.changeCover(query, selectedItems.first())
            }
        } else {
            super.onSectionItemsChanged(items, index, section)
        }
    }

    fun addItem(item: SearchBaseItem): Boolean {
        // Throws ClassCastException if the item is not a SearchFile.
        return addFile(item as SearchFile)
    }

    override fun onSearchCleared() {
        // Raises the select-all request, then reports the current selection size to the view.
        setSelectAllRequested()
        view?.onPositionSelected(selectedItems.size)
    }

    override fun onCustomAction(itemId: Int, query: SearchQuery, name: String, activity: FragmentActivity?, files: List<SearchFile>?): Boolean {
        // Returns true for the four ids handled here, even if a guard skipped the action. Any
        // other id goes to personPresenter, and the result is false when there is no presenter.
        when {
            itemId == R.id.search_ui_action_edit_name -> promptEditName(name, query)
            // Selection mode starts with select-all requested, and the view is told that zero
            // items are selected.
            itemId == R.id.search_ui_select_content -> {
                (view as BaseSearchResultFragment<*>?)?.startSelectionMode(false)
                setSelectAllRequested()
                view?.onPositionSelected(0)
            }
            // Runs only with an activity and a non-empty file list; the screen name comes from the
            // query.
            itemId == R.id.search_ui_share -> if (activity != null && files != null && files.isNotEmpty()) {
                actionHandler.playFiles(activity, files, SearchModel.Companion.getScreenName(query))
            }
            itemId == R.id.search_ui_print_shop -> if (activity != null) {
                actionHandler.viewFiles(activity, emptyList())
            }
            else -> return personPresenter?.onMenuItemSelected(itemId, query) ?: false
        }
        return true
    }

    override fun refreshView() {
        searchBaseView.refreshScreen()
    }

    override fun onPersonQuery(query: SearchPersonQuery, file: SearchFile, callback: (SearchFile?) -> Unit) {
        // Adapts the Kotlin lambda to the provider's callback type with FaceSearchCallback.
        getProvider(query).updatePersonAlbumCover(file, query.person, FaceSearchCallback(callback))
    }

    override fun onMenuAction(activity: FragmentActivity, itemId: Int, query: SearchQuery, listPresenter: SearchListPresenter<SearchFile>?) {
        // The superclass handles every id first; the removal flow below adds to that.
        super.onMenuAction(activity, itemId, query, listPresenter)
        // 14 is the action that removes the selected face from the person
        if (itemId == 14 && query is SearchPersonQuery) {
            removePersonAnalytics.logInitiated()
            val dialog = RemoveDialogFragment()
            // The dialog's accept callback runs the removal and its cancel callback logs a
            // cancellation.
            dialog.onRemoveAccepted = { removeFaceFromPerson(query) }
            dialog.onRemoveCancelled = {
                removePersonAnalytics.logCanceled()
            }
            // With no fragment manager the method returns without a dialog, although logInitiated
            // has already been recorded.
            dialog.show(gridFragment.fragmentManager ?: return, "removeImageConfirmation")
        }
    }

    override fun onFinishActionMode() {
        // Finishing action mode takes the same path as a completed action, so the selection is
        // reset either way.
        onActionCompleted()
    }

    override fun onActionCompleted() {
        (view as BaseSearchResultFragment<*>?)?.finishActionMode()
        resetSelection()
    }

    override fun addFile(file: SearchFile): Boolean {
        // Runs dismissSelection first, which restarts selection mode unless select-all was
        // requested. A file already selected is not added twice, and the result is always true.
        dismissSelection()
        if (!selectedItems.contains(file)) {
            selectedItems.add(file)
        }
        return true
    }

    override fun dismissSelection() {
        if (!isSelectAllRequested) {
            (view as BaseSearchResultFragment<*>?)?.startSelectionMode(false)
        }
    }

    /**
     * Helper method to send analytics about the edit name progress.
     *
     * @param step the step for analytics
     */
    fun trackEditStep(step: String) {
        // A single "Step" attribute; the values sent in this class are Initiated, Cancelled,
        // Success and Failed.
        val attrs = hashMapOf(Pair("Step", step))

        analyticsService.logEventWithAttributes(R.string.event_search_add_name_step, attrs)
    }

    /**
     * Rename a Person to a new name.
     *
     * @param name             the new name
     * @param query            the query that identifies the person to rename
     * @param queryDisplayName the original name
     */
    fun renamePerson(name: String, query: SearchQuery, queryDisplayName: String) {
        logger.d("FileByPersonModel", ">>> editName, new = %s, old = %s", name, queryDisplayName)
        // Exact, case-sensitive comparison: "Ann" to "ann" still triggers an update.
        if (name.equals(queryDisplayName)) { // if the names are the same, return
            return
        }

        // If the view gives no progress dialog, the rename is dropped without analytics.
        val progress = searchBaseView.showProgressDialog() ?: return
        // The query's query string identifies the person to the provider.
        getProvider(query).updatePersonName(query.query, name, object : ResultCallback<SearchErrorCodeResult> {
            override fun onError(t: Throwable) {
                trackEditStep("Failed")
                // Errors from dismiss are logged and swallowed, so the rest of the handling still
                // runs.
                try {
                    progress.dismiss()
                } catch (e: Exception) {
                    logger.d("FileByPersonModel", "can't dismiss progress", e)
                }
            }

            override fun onResponse(response: SearchErrorCodeResult) {
                trackEditStep("Success")
                try {
                    progress.dismiss()
                } catch (e: Exception) {
                    logger.d("FileByPersonModel", "can't dismiss progress", e)
                }

                // An empty name means the name was cleared, so the title falls back to the
                // add-name prompt; the menu is refreshed with the name as given, even when empty.
                if (name.isEmpty()) {
                    val title = resources.getString(R.string.search_ui_add_name_title)
                    searchBaseView.showTitle(title)
                } else {
                    searchBaseView.showTitle(name)
                }

                searchBaseView.refreshMenu(name)
            }
        })
    }

    /**
     * Helper method for editing the name.
     *
     * @param currentName the current name
     * @param query    the {@link SearchQuery}
     */
    fun promptEditName(currentName: String, query: SearchQuery) {
        // With no dialog from the view, nothing is tracked or renamed.
        val dialog = searchBaseView.showEditNameDialog(currentName) ?: return
        trackEditStep("Initiated")
        dialog.setOnNameConfirmedListener {
            // Blank input clears an existing name: current "Ann" and input "  " give
            // renamePerson("", query, "Ann"). For an unnamed person, blank input shows an error
            // instead. Non-blank input is passed untrimmed, so "Ann " differs from "Ann".
            if (it.isBlank()) {
                if (currentName.isEmpty()) {
                    searchBaseView.showEmptyNameErrorDialog()
                } else {
                    renamePerson("", query, currentName)
                }
            } else {
                renamePerson(it, query, currentName)
            }
        }

        dialog.setOnCancelListener {
            trackEditStep("Cancelled")
        }
    }
}
