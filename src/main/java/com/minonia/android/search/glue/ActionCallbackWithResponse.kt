package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.minonia.android.search.ui.models.DeletePlaylistsCallback

class ActionCallbackWithResponse internal constructor(val actionProvider: SearchItemActionProviderImpl, val callback: DeletePlaylistsCallback) : ActionListener {

    override fun actionError(filter: ActionFilter): Boolean {
        return false
    }

    /**
     * Refreshes downloads, clears the delayed dialog (with its toast) and stamps the album change time. That
     * lets listeners of the album timestamp reload before the callback receives code 5.
     */
    override fun actionPerformed(actionFilter: ActionFilter): Boolean {
        this.actionProvider.downloadHelper.setActionListener(null)
        this.actionProvider.dialogFactory.clearDelayedDialog(true)
        val preferences = this.actionProvider.preferencesEndPoint
        preferences.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
        this.callback.onResponse(5)
        return true
    }

    override fun actionProgress(filter: ActionFilter?, progress: Int) {}
}
