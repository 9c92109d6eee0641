/*
 * Records an analytics event for the device security prompt, then shows a warning dialog that
 * cannot be cancelled and whose single button closes the activity. onCreate sets the order:
 * injection, then super.onCreate, then the event, then the listener, then the dialog. The dialog
 * is kept in a field so that onDestroy can dismiss it if it is still on screen.
 */
package com.minonia.android.privatefolder.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics
import com.minonia.android.common.injection.DependencyInjector
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory
import javax.inject.Inject

class DeviceSecureWarningActivity : AppCompatActivity() {

    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var privateFolderAnalytics: PrivateFolderAnalytics

    /**
     * Set only by showWarningDialog, so it may be uninitialized if onCreate stops before that
     * call.
     */
    lateinit var dialog: AlertDialog
    private lateinit var okListener: DialogInterface.OnClickListener

    fun inject() {
        // Fills the injected fields of this activity
        DependencyInjector.inject(this, this)
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before the analytics call below, because reading an uninjected lateinit field
        // throws UninitializedPropertyAccessException.
        inject()
        superOnCreate(savedInstanceState)
        privateFolderAnalytics.tagEventWithValue(R.string.event_private_folder_device_security_prompt, "Enable Device Security", "Count")
        // Must come before showWarningDialog, which reads the lateinit okListener.
        createOkListener()
        val message: String = getString(R.string.device_security_detail_message)
        showWarningDialog(getString(R.string.device_security_required), message,
                getString(R.string.private_folder_ok), okListener)
    }

    fun createOkListener() {
        okListener = DialogInterface.OnClickListener { _, _ -> finish() }
    }

    fun showWarningDialog(title: String, message: String, negativeButton: String, negativeListener: DialogInterface.OnClickListener) {
        val dialogDetails: DialogDetails = DialogDetails(this,
                DialogDetails.MessageType.WARNING, title, message, negativeButton, negativeListener)
        dialog = dialogFactory.showStandardAlertDialog(dialogDetails)
        // Back presses and outside touches do not close the dialog, so the button that calls
        // finish is the only exit.
        dialog.setCancelable(false)
        dialog.ownerActivity = this
    }

    override fun onDestroy() {
        // The isInitialized check prevents a throw when the activity is destroyed before any
        // dialog was created.
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
    }
}
