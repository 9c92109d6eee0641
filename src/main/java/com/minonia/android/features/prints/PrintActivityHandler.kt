/*
 * Implements PrintServiceActivityHandler with empty bodies. No grid is shown, no dialog is opened,
 * and the view passed to attachView is left untouched, whether the activities are null or not.
 */
package com.minonia.android.features.prints

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler

/**
 * Dummy implementation.
 */
class PrintActivityHandler : PrintServiceActivityHandler {
    override fun showGrid(activity: GridActivity?) {}

    override fun showDialog(activity: FragmentActivity?, showDialog: com.google.common.base.c<*>?) {}

    override fun attachView(activity: Activity, view: View) {}
}
