/*
 * Reports the end of an editor download back to PhotoEditHelper. In both cases it first dismisses
 * the helper's progress dialog. A failure then goes to handleEditError, while a result stores the
 * downloaded path on the item and opens the editor.
 */
package com.bridato.syncdrive.android.ui.util

import android.app.Activity
import android.os.Bundle
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.transport.AdHocDownloader
import com.minonia.mobilecomponents.android.dvapi.repo.Path

internal class EditDownloadCallback(
    private val owner: PhotoEditHelper,
    private val activity: Activity,
    private val item: DescriptionItem,
    private val analyticsAttributes: MutableMap<String, String>,
    private val requestCode: Int
) : AdHocDownloader.DownloadCallback<Path>() {

    override fun onException(failure: Exception): Boolean {
        owner.dialogFactory.dismissOnUiThread(activity, owner.downloadProgressDialog)
        owner.handleEditError(failure)
        return true
    }

    override fun onResult(path: Path?, data: Bundle?) {
        owner.dialogFactory.dismissOnUiThread(activity, owner.downloadProgressDialog)
        // A null path leaves localFilePath null, and the editor is still requested.
        item.localFilePath = path?.path
        owner.openEditorFromCallback(activity, item, analyticsAttributes, requestCode)
    }
}
