/*
 * Listens for an action's outcome. On success it sets the provider's download helper listener to
 * null. On error it logs the filter through the provider's logger and returns false. Progress
 * updates are ignored.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener

class PlayStoryActionCallback internal constructor(val actionProvider: SearchItemActionProviderImpl) : ActionListener {

    override fun actionError(filter: ActionFilter): Boolean {
        val log = this.actionProvider.log
        log.e("SearchItemActionProviderImpl", "playStory, saveStoryAsAlbum, actionError: $filter")
        return false
    }

    override fun actionPerformed(actionFilter: ActionFilter): Boolean {
        this.actionProvider.downloadHelper.setActionListener(null)
        return true
    }

    override fun actionProgress(filter: ActionFilter?, progress: Int) {}
}
