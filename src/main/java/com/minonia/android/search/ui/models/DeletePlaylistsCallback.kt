/*
 * Handles the result of deleting playlists the same way as item deletion: success calls the
 * model's finishWithResult with the presenter, and failure is only logged under deletePlaylists.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.ui.interfaces.ResultCallback

public class DeletePlaylistsCallback(
    private val model: SearchModel<SearchBaseItem>,
    private val presenter: SearchListPresenter<SearchBaseItem>
) : ResultCallback<Int> {

    override fun onResponse(response: Int) {
        model.finishWithResult(presenter)
    }

    override fun onFailure(t: Throwable) {
        model.logger.a("SearchModel", "deletePlaylists", t)
    }
}
