/*
 * Shows a non-cancelable restore-complete alert over a transparent progress layout and starts the
 * app's home action when OK is pressed. onCreate and onPostResume make their super calls through
 * the public superOn…RestoreCompleted helpers, which is why MissingSuperCall is suppressed. The
 * onCreate helper also injects the lateinit fields, so it must run before log or the factories are
 * used.
 */
package com.minonia.android.messaging.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.messaging.DefaultSmsAppManager
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.content.IntentFactory

/**
 * handle the 'restore complete' message
 *
 */
open class RestoreCompletedActivity : AppCompatActivity() {
    /**
     * Set by ManageStorageUtils.injectActivity inside superOnCreateRestoreCompleted.
     */
    lateinit var log: Logger2
    lateinit var dialogFactory: DialogFactory
    lateinit var intentFactory: IntentFactory
    lateinit var defaultSmsAppUtils: DefaultSmsAppManager

    fun superOnCreateRestoreCompleted(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ManageStorageUtils.injectActivity(this)
    }

    fun superOnPostResumeRestoreCompleted() {
        super.onPostResume()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateRestoreCompleted(savedInstanceState)
        log.b(LOG_TAG, "onCreate()")
        setContentView(R.layout.commonux_transparent_progress_dialog)

        val restoreCompleteDialogDetails = getRestoreCompleteDialogDetails()
        val restoreCompleteDialog =
            DialogFactory.createAlertDialogFromDetails(restoreCompleteDialogDetails)
        restoreCompleteDialog.ownerActivity = this
        // With the next line, this stops both back and an outside tap from closing the dialog, so
        // OK is the way onward.
        restoreCompleteDialog.setCancelable(false)
        restoreCompleteDialog.setCanceledOnTouchOutside(false)
        dialogFactory.postDismissOnUiThread(this, restoreCompleteDialog)
    }

    @SuppressLint("MissingSuperCall")
    override fun onPostResume() {
        superOnPostResumeRestoreCompleted()
        // Runs on every resume, not only the first, because it sits in onPostResume.
        defaultSmsAppUtils.disableMessagingComponents()
    }

    /**
     * Return the details create a restore complete dialog
     */
    fun getRestoreCompleteDialogDetails(): DialogDetails {
        return DialogDetails(
            this,
            null,
            getString(R.string.message_restore),
            getString(R.string.message_restore_completed),
            getString(R.string.ok),
            DialogInterface.OnClickListener { _, _ -> showApplicationHome() }
        )
    }

    /**
     * Show the application home screen
     */
    fun showApplicationHome() {
        // The action is the package name with ".HOME" appended, so package a.b gives action
        // a.b.HOME; this activity is not finished here.
        val newIntent = intentFactory.createAppIntent(packageName + HOME_ACTION)
        // SINGLE_TOP reuses a home instance already at the top of its task instead of stacking
        // another, and NEW_TASK lets the start happen in its own task.
        newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(newIntent)
    }

    companion object {
        private const val LOG_TAG = "RestoreCompletedActivity"
        private const val HOME_ACTION = ".HOME"

        /** The restore complete dialog's OK, for click listeners that hold the activity. */
        @JvmStatic
        fun onRestoreCompletedOk(activity: RestoreCompletedActivity, dialog: DialogInterface, which: Int) {
            // The dialog and which arguments are ignored, so any button routed here goes home.
            activity.showApplicationHome()
        }
    }
}
