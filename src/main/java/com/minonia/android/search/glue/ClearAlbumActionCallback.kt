/*
 * Listens for an action's outcome. On success it sets the provider's download helper listener to
 * null and returns true, on error it returns false, and progress updates are ignored.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener

class ClearAlbumActionCallback internal constructor(val actionProvider: SearchItemActionProviderImpl) : ActionListener {

    override fun actionError(filter: ActionFilter): Boolean {
        return false
    }

    override fun actionPerformed(actionFilter: ActionFilter): Boolean {
        this.actionProvider.downloadHelper.setActionListener(null)
        return true
    }

    override fun actionProgress(filter: ActionFilter?, progress: Int) {}
}
