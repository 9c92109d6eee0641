/*
 * Handles the result of adding search files to favourites. On success it logs how many files were
 * added and selects those same files again in the presenter by their ids. On success or failure it
 * ends the action through the model's onActionCompleted.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.ui.interfaces.ResultCallback

public class AddFavouritesCallback(
    private val model: SearchModel<SearchBaseItem>,
    private val items: ArrayList<SearchFile>,
    private val presenter: SearchListPresenter<SearchBaseItem>?
) : ResultCallback<Int> {

    override fun onResponse(response: Int) {
        model.logger.b("SearchModel", "Item added to favourites: " + items.size + " - " + presenter)
        // Ids keep the order of items; with a null presenter the list is built but no selection is
        // set.
        val selectedItem = ArrayList<String>(items.size)
        for (selectedItemElement in items) {
            selectedItem.add(selectedItemElement.id)
        }
        presenter?.setSelection(selectedItem)
        model.onActionCompleted()
    }

    override fun onFailure(t: Throwable) {
        model.logger.a("SearchModel", "addItemsToFavourites", t)
        model.onActionCompleted()
    }
}
