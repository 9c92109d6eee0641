package com.minonia.android.setup.att

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.notification.NotificationManager
import com.minonia.android.staticoffer.StaticOfferSettings
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import java.util.concurrent.atomic.AtomicBoolean

class CloudSetupImpl(
    private val context: Context,
    private val log: Logger2,
    private val preferencesEndPoint: PreferencesApi,
    private val packageNameHelper: AppInfo,
    private val intentFactory: IntentFactory,
    private val preferenceManager: PreferenceManager,
    private val attStaticOfferProvisioningManager: StaticOfferSettings,
    private val notificationManager: NotificationManager
) : AttSetupController {

    /**
     * indicate whether the data class is shown before login
     *
     */
    private val showDataClassBeforeLogin = AtomicBoolean(false)

    /**
     * indicate that whether user is new or existing
     *
     */
    private val newUser = AtomicBoolean(false)

    private var setupIntent: Intent? = null

    /**
     * This method will store a reference of the setup broadcast intent.
     * Setup mode is marked active only for the setup wizard actions.
     *
     * @param broadcastIntent the setup intent.
     */
    override fun handleIntent(broadcastIntent: Intent) {
        // Store the reference of the setup intent.
        this.setupIntent = broadcastIntent

        log.debug("a", "onReceiveSetupIntent called $broadcastIntent")
        if (("com.android.setupwizard.OEM_POST_SETUP" == broadcastIntent.action) ||
            ("com.minonia.att.personalcloud.launchOOBE" == broadcastIntent.action)) {
            preferencesEndPoint.putBoolean("isSetupModeActive", true)
        } else {
            preferencesEndPoint.putBoolean("isSetupModeActive", false)
        }
    }

    /**
     * Checks if the app is in setup mode.
     *
     * @return true if setup mode is active otherwise false.
     */
    override fun isSetupDone(): Boolean = preferencesEndPoint.getBoolean2("isSetupModeActive")

    /**
     * Checks whether the activity's configuration is in night mode.
     *
     * @return true if in night mode otherwise false.
     */
    override fun showDialog(activity: FragmentActivity?): Boolean =
        (activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) ?: -1) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * When navigation bars can hide, apply the window flag
     * to decorView to hide the navigation bars.
     *
     * @param window the instance of window.
     */
    override fun applyWindowFlags(window: Window) {
        with(window) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.hide(WindowInsets.Type.navigationBars())
            } else {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    /**
     * Set a boolean flag to show or hide data class before login.
     *
     * @param isShow a variable to indicate whether data class is shown before login or not.
     */
    override fun setShowDataClass(isShow: Boolean) = showDataClassBeforeLogin.set(isShow)

    /**
     * Checks whether the given action is the get version action.
     *
     * @param action the received action.
     */
    override fun checkPermission(action: String): Boolean {
        log.debug("a", "isGetVersionAction called with action $action")
        return "com.att.personalcloud.r2ggetVersion" == action
    }

    /**
     * Ends setup mode and continues with the rest of the setup wizard.
     */
    override fun startSetup(activity: Activity) {
        log.debug("a", " Cloud setup done..continue with rest of setup wizard")
        preferencesEndPoint.putBoolean("isSetupModeActive", false)
        notificationManager.cancel(6554368)

        if (preferenceManager.getBoolean3("static_offer_accepted", false)) {
            attStaticOfferProvisioningManager.startAccountProvisioningIfAccepted()
        }

        if ("com.minonia.att.personalcloud.launchOOBE" == setupIntent?.action) {
            activity.setResult(Activity.RESULT_OK)
        } else {
            val intent = intentFactory.createIntent("com.android.wizard.NEXT", true)
            setupIntent?.extras?.let {
                intent.putExtras(it)
            }
            intent.putExtra("com.android.setupwizard.ResultCode", Activity.RESULT_OK)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                log.error(
                    "a",
                    "ActivityNotFoundException while launching setup wizard activity in onSetupComplete() : ",
                    e
                )
            }
        }
    }

    /**
     * Marks the user as new.
     *
     */
    override fun finishSetup() {
        newUser.set(true)
    }

    override fun isNewUser(): Boolean = newUser.get()

    /**
     * Gets the show/hide data class value.
     *
     * @return the show/hide value.
     */
    override fun isShowDataClassBeforeLogin() = showDataClassBeforeLogin.get()

    /**
     * This method will prepare the response to be sent to the Setup wizard
     * component.
     *
     * @param intent the setup broadcast from Setup wizard.
     */
    override fun launchIntent(intent: Intent) {
        val launchSource = intent.getStringExtra("launchSource")
        val launchType = intent.getStringExtra("launchType")
        val launchVersion = intent.getStringExtra("launchVersion")
        val token = intent.getStringExtra("token")
        val responseReceiver = intent.getStringExtra("responseReceiver")

        log.debug("a", "onReceive called with data")
        log.debug("a", "launchSource : $launchSource")
        log.debug("a", "launchType : $launchType")
        log.debug("a", "launchVersion : $launchVersion")
        log.debug("a", "token : ${if (token.isNullOrEmpty()) token else "***"}")
        log.debug("a", "responseReceiver : $responseReceiver")

        if (!responseReceiver.isNullOrEmpty() && !token.isNullOrEmpty()) {
            preferencesEndPoint.putString("setupToken", token)
            preferencesEndPoint.putString("responseReceiver", responseReceiver)

            // Build an intent and set the token with it
            val responseIntent = Intent(responseReceiver)
            responseIntent.putExtra("token", token)
            responseIntent.putExtra("launchSource", "com.minonia.android.setup.att.ui.AttCloudSetupActivity")
            responseIntent.putExtra("launchPackageName", packageNameHelper.getPackageName())
            responseIntent.putExtra("launchVersion", packageNameHelper.getAppVersionName())
            responseIntent.putExtra("cellConnectionRequired", false)
            responseIntent.putExtra("internetConnectionRequired", true)
            responseIntent.putExtra("networkConnectionRequired", false)
            responseIntent.putExtra("voiceConnectionRequired", false)
            responseIntent.putExtra("configured", false)
            responseIntent.putExtra("eligible", true)
            context.sendBroadcast(responseIntent)
        }
    }

}
