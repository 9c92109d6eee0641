/*
 * Shows one of two screens, chosen by the "isTransparent" launch extra. The transparent path shows
 * a non-cancelable alert with a close button and an app-info button. The other path shows a
 * disclaimer layout whose continue button only finishes the activity. Each path records in
 * preferences that its screen was shown. Both dialog buttons call the hibernation helper's
 * scheduleOrCancelReminder before finishing. The close button also sets CLOSE_RESULT_CODE, while
 * the settings button opens the app's settings and the unused-app restrictions screen. The
 * lateinit helpers must be assigned before onCreate. onResume and onPause wrap the base calls with
 * an analytics session start and stop.
 */
package com.minonia.android.features.hibernation

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

class HibernationDialogActivity : BaseActivity() {

    companion object {
        private val LOG_TAG = "HibernationDialogActivity"
        /**
         * Only the close button sets this result. Other exits leave the result unset, so the
         * caller sees the platform default.
         */
        const val CLOSE_RESULT_CODE: Int = 6053
        @JvmStatic
        fun onSettingsClick(activity: HibernationDialogActivity,
                            dialog: DialogInterface, ignored: Int) {
            // Order: open settings, open unused-app restrictions, dismiss the dialog, update the
            // reminder, then finish.
            activity.activityLauncher.launchSettingsWithPackageUri(activity)
            activity.hibernationHelper.openUnusedAppRestrictions(activity)
            dialog.dismiss()
            activity.setDisableHibernationReminder()
            activity.finish()
        }
        /**
         * The view is ignored, and no result is set before finishing.
         */
        fun onDisclaimerClick(activity: HibernationDialogActivity,view: View) {
            activity.finish()
        }
        fun onCloseClick(activity :HibernationDialogActivity ,dialog: DialogInterface,
                                      id: Int) {
            // The result is set before finish() so that the caller receives it.
            activity.setResult(CLOSE_RESULT_CODE)
            dialog.dismiss()
            activity.setDisableHibernationReminder()
            activity.finish()
        }
    }

    lateinit var hibernationHelper :HibernationManager
    lateinit var placeholderHelper :ResourceFormatter
    lateinit var intentFactory :IntentFactory
    lateinit var preferenceEndPoint :PreferencesApi
    lateinit var build :SdkVersion
    /**
     * Both dialog buttons route through this before finishing.
     */
    private fun setDisableHibernationReminder() {
        hibernationHelper.scheduleOrCancelReminder()
    }

    fun initView() {
        log.b(LOG_TAG, "HibernationDialogActivity initView ")
        // The dialog carries the title, the formatted message, the close text and listener, and
        // the app-info text and listener.
        var config = DialogDetails(this,
        getString(R.string.hiberantion_dialog_title),dialogText,
        getString(R.string.hiberantion_text_close),getCloseOnClickListener(),
        getString(R.string.hiberantion_app_info), getSettingsOnClickListener())
        val dialog = DialogFactory.createAlertDialogFromDetails(config)
        dialog.setOwnerActivity(this)
        // The dialog cannot be cancelled, so back presses and outside touches are ignored and only
        // a button closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val textView = TextView(this)
        textView.text = getString(R.string.hiberantion_dialog_title)
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. The padding uses the 24dp dimension
        // on the left, top and right, and 0 at the bottom.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.font_medium_18sp))
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setPadding(resources.getDimension(R.dimen.standard_24dp).toInt(),
                resources.getDimension(R.dimen.standard_24dp).toInt(),
                resources.getDimension(R.dimen.standard_24dp).toInt(), 0)
        dialog.setCustomTitle(textView)
        dialog.show()
        // The flag is written right after show(), not when the user acts on the dialog.
        preferenceEndPoint.putBoolean("isHibernationDialogShown", true)

    }

    fun initDisclaimerView(){
        val disclaimer1TextView :TextView =findViewById(R.id.hibernation_message_details)
        disclaimer1TextView.text = placeholderHelper.formatResource(
                R.string.hibernation_disclaimer_message1)
        val disclaimer2TextView :TextView =findViewById(R.id.hibernation_message_details2)
        disclaimer2TextView.text = placeholderHelper.formatResource(
                R.string.hibernation_disclaimer_message2)
        val continueButton : View =findViewById<FontButtonView>(R.id.continueButton)
        // Marked as shown as soon as the disclaimer is laid out, before the user taps continue.
        preferenceEndPoint.putBoolean("isHibernationPreambleShown",true)
        continueButton.setOnClickListener { view -> onDisclaimerClick(this, view) }

    }

    /**
     * The resource is formatted again on each read.
     */
    private val dialogText: String
        get() {
            return placeholderHelper.formatResource(R.string
                    .hibernation_dialog_message_navigate_settings_text)
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        superHibernationOnCreate(savedInstanceState)
        // A transparent launch shows only the reminder dialog; otherwise the disclaimer screen is shown.
        var extras: Bundle? = getIntent().getExtras()
        // getBoolean returns false when the key is missing, so a launch without the extra shows
        // the disclaimer.
        if (extras != null && extras.getBoolean("isTransparent")) {
            setContentView(R.layout.transparent_activity)
            var supportActionBar: ActionBar? = getSupportActionBar()
            if (supportActionBar != null) {
                supportActionBar.hide()
            }
            initView()
        } else {
            setContentView(R.layout.hibernation_layout)
            setUpActionBar()
            initDisclaimerView()
        }

        log.b(LOG_TAG, "HibernationDialogActivity onCreate ")
    }

    public override fun onResume() {
        superHibernationDialogOnResume()
        // The analytics session starts only after the base onResume has run.
        analyticsSessionStart()
    }

    public override fun onPause() {
        superHibernationDialogOnPause()
        analyticsSessionStop()
    }


    internal fun setUpActionBar() {
        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar.setCustomView(R.layout.action_bar_custom_layout)
            // The type check guards the cast below; if the custom view is not a TextView, the
            // label is not set.
            if (supportActionBar.customView is TextView) {
                val spannableString = SpannableString(
                        placeholderHelper.formatResource(R.string.mandatory_label))
                (supportActionBar.customView as TextView).text = spannableString
            }
        }

    }
    fun superHibernationDialogOnPause() {
        super.onPause()
    }

    fun superHibernationDialogOnResume() {
        super.onResume()
    }

    internal fun superHibernationOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each call creates a new listener bound to this activity.
     */
    fun getSettingsOnClickListener(): DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, id -> onSettingsClick(this, dialog, id) }

    fun getCloseOnClickListener(): DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, id -> onCloseClick(this, dialog, id) }

}
