package com.minonia.android.extensions

import android.app.Activity
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

/**
 * Tells the user that the file's type can not be opened; the single button closes the dialog.
 */
fun DialogFactory.showUnsupportedFileTypeDialog(activity: Activity) {
    val dialog = DialogFactory.createAlertDialog(
        activity,
        activity.getString(R.string.unsupported_file_type_title),
        activity.getString(R.string.unsupported_file_type_message),
        activity.getString(R.string.ok),
        null
    )
    dialog.setOwnerActivity(activity)
    DialogFactory.showDialog(this, dialog)
}

/**
 * Tells the user that there is no internet connection; the single button closes the dialog.
 */
fun DialogFactory.showNoInternetDialog(activity: Activity) {
    val dialog = DialogFactory.createAlertDialog(
        activity,
        activity.getString(R.string.no_internet_connectivity_title),
        activity.getString(R.string.no_internet_connectivity_message),
        activity.getString(R.string.ok),
        null
    )
    dialog.setOwnerActivity(activity)
    DialogFactory.showDialog(this, dialog)
}
