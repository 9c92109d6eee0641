/*
 * Runs one album rename from the UI: it starts the background task, shows a cancelable progress
 * dialog, and then handles the task's callback. On that callback it dismisses the dialog, shows
 * either a toast or a warning screen, and tells the listener. Each public method does nothing when
 * activity is null, so no task starts and the listener hears nothing. The task calls onSuccess or
 * onError on this presenter, and both use the dialog and listener that startRenaming stored.
 */
package com.minonia.android.features.albumhandler.model.renamealbum

import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mockable.android.widget.ToastMaker

class RenameAlbumPresenter(
        private val toastFactory: ToastMaker,
        private val dialogFactory: DialogFactory,
        private val renameAlbumTaskFactory: RenameAlbumBackgroundTask.RenameAlbumTaskFactory,
        private val analyticsService: AnalyticsService,
        private val reachability: ReachabilityMonitor,
        private val log: Logger2,
        private val activity: FragmentActivity?,
        private val album: GroupDescriptionItem,
        private val newName: String
) {

    /**
     * Set by startRenaming and told the outcome when the task finishes; it stays null if no
     * listener was passed in.
     */
    private var listener: RenameAlbumListener? = null
    private var dialog: Dialog? = null

    /**
     * Opens WarningActivity with a fixed rename-failed title, and the given string resource as its
     * body, passed as extras under TITLE and BODY.
     */
    private fun showWarningActivity(message: Int) {
        val bundle = bundleOf(
                "TITLE" to R.string.warning_rename_failed_title,
                "BODY" to message
        )
        activity?.let {
            val intent = Intent(it, WarningActivity::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    fun startRenaming(listener: RenameAlbumListener?) {
        activity?.let {
            this.listener = listener
            renameAlbumTaskFactory.create(album, newName, this).execute()
            val caption = it.getString(R.string.albums_action_updating)
            val progressDialog = DialogFactory.createCancelableProgressDialog(it, true, caption, null)
            dialog = progressDialog
            it.runOnUiThread { progressDialog.show() }
        }
    }

    fun onError(e: Exception?) {
        activity?.let {
            dialogFactory.dismissOnUiThread(it, dialog)

            // The message depends on the current network state: with no allowed network the
            // connectivity message is shown, otherwise the generic update error.
            if (!reachability.isNetworkAllowed("Any")) {
                showWarningActivity(R.string.no_internet_connectivity_message)
            } else {
                showWarningActivity(R.string.albums_action_updating_error)
            }

            log.error("a", "On rename album action error", e)
            listener?.onFailure()
        }
    }

    fun onSuccess(result: PlaylistDefinitionModel) {
        activity?.let {
            analyticsService.sendEventWithoutAttributes(R.string.event_album_renamed)
            dialogFactory.dismissOnUiThread(it, dialog)

            val text = it.getString(R.string.rename_album_playlist_succeed)
            val toast = toastFactory.makeToastFromText(Toast.LENGTH_LONG, text)
            toast.show()

            // The listener gets the album and the name this presenter was built with, not a value
            // taken from the returned model.
            listener?.onSuccess(album, newName)
        }
    }

    interface RenameAlbumListener {
        fun onSuccess(album: GroupDescriptionItem, newName: String)
        fun onFailure()
    }

    fun interface RenameAlbumPresenterFactory {
        fun create(
                activity: FragmentActivity,
                album: GroupDescriptionItem,
                newName: String
        ): RenameAlbumPresenter
    }
}
