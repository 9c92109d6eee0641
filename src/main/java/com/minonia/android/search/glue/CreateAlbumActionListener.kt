/*
 * Handles a finished album action: it clears the provider's download listener, sends two feedback
 * events and stores a timestamp in preferences.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener

class CreateAlbumActionListener(private val provider: SearchItemActionProviderImpl) : ActionListener {
    /**
     * Returning false reports errors as not handled here.
     */
    override fun actionError(action: ActionFilter) = false

    override fun actionPerformed(action: ActionFilter): Boolean {
        with(provider) {
            // Clearing the listener means later download actions no longer call back here.
            downloadHelper.setActionListener(null)
            appFeedbackManager.onEvent("NEW_ALBUM")
            appFeedbackManager.onEvent("ADD_PICTURE_TO_ALBUM")
            // The current epoch milliseconds are stored under the album change-timestamp key.
            preferencesEndPoint.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
        }
        return true
    }

    override fun actionProgress(action: ActionFilter?, progress: Int) {
    }
}
