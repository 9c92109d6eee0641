package com.minonia.android.extensions

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

/**
 * Shows the generic error dialog over the activity; its single button runs the given listener.
 */
fun DialogFactory.showErrorDialog(activity: FragmentActivity, listener: DialogInterface.OnClickListener) {
    val dialog = DialogFactory.createSingleButtonDialog(
        activity,
        activity.getString(R.string.error_generic),
        activity.getString(R.string.error_generic_details),
        listener
    )
    showDialog(activity, dialog)
}
