package com.minonia.android.features.sharedstorage.ui

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.minonia.android.features.storage.view.StorageManagementActivity

class DialogClickListener(
    val activity: FragmentActivity,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, button: Int) {
        // Type 1 belongs to StorageManagementActivity; every other type cancels the dialog and closes the activity
        when (type) {
            1 -> {
                // StorageManagementActivity's exception dialog: cancelling closes the activity.
                dialog.cancel()
                (activity as StorageManagementActivity).finish()
            }
            else -> {
                dialog.cancel()
                activity.finish()
            }
        }
    }
}
