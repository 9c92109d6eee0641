/*
 * Shows a two-button alert over a transparent layout that cannot be cancelled. onCreate injects
 * dependencies, sets the layout, hides the action bar and builds the dialog. Each button dismisses
 * the dialog, logs an analytics event with its Selection value, and finishes the activity. The
 * settings button also opens the system Settings screen before finishing.
 */
package com.minonia.android.passcodeprompt

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings.ACTION_SETTINGS
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import javax.inject.Inject

class SecurityPasscodePromptDialogActivity : AppCompatActivity() {

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Each read of this getter builds a new listener. The close path only records CLOSE and
     * finishes.
     */
    val closeOnClickListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            sendAnalyticsEvent(SECURITY_PROMPT_DIALOG_ATTRIBUTE_CLOSE)
            log.debug(LOG_TAG, " User selected close button")
            finish()
        }

    /**
     * Opens the system Settings screen and then finishes, so the user lands in Settings while this
     * activity leaves the stack.
     */
    val okOnClickListener: DialogInterface.OnClickListener
        @SuppressLint("QueryPermissionsNeeded")
        get() = DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            sendAnalyticsEvent(SECURITY_PROMPT_DIALOG_ATTRIBUTE_DEVICE_SETTINGS)
            val intent = Intent(ACTION_SETTINGS)
            startActivity(intent)
            log.debug(LOG_TAG, " User selected settings button")
            finish()
        }

    /**
     * Injection must come first, because createView and the listeners read lateinit fields that
     * would throw if they were still unset.
     */
    internal fun init() {
        inject()
        setContentView(R.layout.transparent_activity)
        supportActionBar?.hide()
        createView()
    }

    private val dialogText: String
        get() = getString(R.string.security_passcode_prompt_body)

    /**
     * Sends one attribute map, for example Selection to CLOSE, under the security prompt dialog
     * event.
     */
    private fun sendAnalyticsEvent(attrValue: String) {
        analyticsService.logEventWithAttributes(
            R.string.event_security_prompt_dialog,
            mapOf(SECURITY_PROMPT_DIALOG_ATTRIBUTE to attrValue)
        )
    }

    fun createView() {
        val closeText = getString(R.string.hiberantion_text_close)
        val dialogDetails = DialogDetails(
            this,
            getString(R.string.security_passcode_prompt_title),
            dialogText,
            getString(R.string.device_settings),
            okOnClickListener,
            closeText,
            closeOnClickListener
        )
        val dialog: Dialog = DialogFactory.createAlertDialogFromDetails(dialogDetails)
        dialog.ownerActivity = this
        // Back presses and touches outside are both blocked, so only the two buttons can end the
        // activity.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialogFactory.postDismissOnUiThread(this, dialog)
    }

    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is ready for setContentView.
        init()
    }

    companion object {
        private const val LOG_TAG = "SecurityPasscodePromptDialogActivity"
        private const val SECURITY_PROMPT_DIALOG_ATTRIBUTE = "Selection"
        private const val SECURITY_PROMPT_DIALOG_ATTRIBUTE_DEVICE_SETTINGS = "Device Settings"
        private const val SECURITY_PROMPT_DIALOG_ATTRIBUTE_CLOSE = "CLOSE"
    }
}
