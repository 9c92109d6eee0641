/*
 * Shows a dialog telling the user that device security is required, and closes the activity when
 * its only button is tapped. onCreate must run in order: inject the fields through
 * ManageStorageUtils, call the real super.onCreate, log an analytics event, build the listener,
 * then build the dialog. The listener and the dialog are lateinit fields shared across these
 * calls. onDestroy dismisses the dialog if it was built and is still showing.
 */
package com.minonia.mobilecomponents.android.privatefolder.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics

import javax.inject.Inject

/**
 * Activity to show device security warning dialog.
 */
class DeviceSecureWarningActivity : AppCompatActivity() {

    /**
     * Built by createListeners, which must run first: reading this before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var okListener: DialogInterface.OnClickListener
    lateinit var dialog: AlertDialog

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var privateFolderAnalytics: PrivateFolderAnalytics

    fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before everything else, because the analytics call below reads the
        // injected privateFolderAnalytics field.
        inject()
        superOnCreatePrivateFolderTransparentActivity(savedInstanceState)
        privateFolderAnalytics.
            tagEventWithValue(
            R.string.event_private_folder_device_security_prompt,
            "Enable Device Security",
            "Count"
        )
        createListeners()
        showDeviceSecurityWarningDialog(
            getString(R.string.device_security_required),
            getString(R.string.device_security_detail_message),
            getString(R.string.private_folder_ok),
            okListener
        )
    }

    // The super call is routed through here, hence the MissingSuperCall suppression on onCreate
    fun superOnCreatePrivateFolderTransparentActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    fun createListeners() {
        okListener = DialogInterface.OnClickListener { _, _ ->
            finish()
        }
    }

    fun showDeviceSecurityWarningDialog(
        title: String,
        message: String,
        negativeButton: String,
        negativeListener: DialogInterface.OnClickListener
    ) {
        // The finishing listener goes in the negative-button position, so the dialog's single
        // button closes the activity.
        val deviceDetails = DialogDetails(
            this,
            title,
            message,
            negativeButton,
            negativeListener,
            null,
            null,
        )
        dialog = DialogFactory.createDialog(deviceDetails)
        // Turning off cancel means back presses and outside taps cannot close it; the button is
        // the only way out.
        dialog.setCancelable(false)
    }

    override fun onDestroy() {
        // The isInitialized check stops a read of the lateinit field from throwing when the
        // activity is destroyed before the dialog was assigned.
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
    }
}
