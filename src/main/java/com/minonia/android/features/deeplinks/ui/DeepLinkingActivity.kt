/*
 * Entry activity for deep links. onCreate checks that its own launching intent resolves to a
 * component in this app's package, copies the intent's non-null extras into options, and keeps the
 * data URI and extras. processDeepLink then offers the URI to the injected DeepLinkRouter and, if
 * no policy takes it, to an intent built by DeepLinkResolver. The activity finishes straight after
 * a rejected link or the fallback path, and on every onStop. A generic warning dialog sends the
 * user either to the main screen or through an app relaunch.
 */
package com.minonia.android.features.deeplinks.ui

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler
import com.minonia.android.analytics.api.DeepLinkHandler
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.deeplinks.DeepLinkHelper
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Inject
import javax.inject.Provider

open class DeepLinkingActivity : AppCompatActivity() {

    @Inject
    internal lateinit var deepLinkingHelper: DeepLinkHelper

    @Inject
    internal lateinit var log: com.minonia.android.util.Logger2

    @Inject
    internal lateinit var mUriHelper: DeepLinkResolver

    @Inject
    lateinit var placeholderHelper: ResourceFormatter

    /**
     * Filled only by onCreate's same-package branch; processDeepLink reads and extends it, so
     * calling that method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var options: HashMap<String, Any>

    @Inject
    lateinit var appUpdateHandler: AppUpdateHandler

    @Inject
    lateinit var authenticationStorage: AuthTokenStorage

    @Inject
    lateinit var apiConfigManager: AppConfig

    @Inject
    internal lateinit var deepLinkPolicies: DeepLinkRouter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var intentActivityManager: NativeIntegration

    @Inject
    lateinit var intentFactory: IntentFactory

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    @Inject
    lateinit var nabUtil: CloudAppNabUtil

    @Inject
    lateinit var appFeedbackManager: AppFeedbackManager

    @Inject
    lateinit var printServiceCoordinatorUtil: PrintServiceActivityHandler

    @Inject
    lateinit var featureManagerProvider: Provider<BaseFeatureConfig>

    @Inject
    lateinit var campaignService : DeepLinkHandler

    /**
     * Data URI taken from the launching intent in onCreate; while it is null, processDeepLink does
     * nothing but finish.
     */
    private var data: Uri? = null

    /**
     * Original extras, copied whole onto the fallback intent only when they carry the notification
     * action id key.
     */
    private var originalBundleInfo: Bundle? = null

    /**
     * Package of the component the launching intent resolves to; it stays empty until onCreate
     * sets it, and startComponent starts nothing unless it equals packageName.
     */
    private var callingComponentPackageName: String = ""

    /**
     * Does nothing when activity is null; otherwise builds the dialog on that activity's UI
     * thread. The button listener reads this activity's fields and finishes this activity, not
     * necessarily the one passed in.
     */
    fun showGenericWarningDialog(activity: Activity?, title: String?, body: String?, buttonText: String?) {
        if (activity != null) {
            activity.runOnUiThread {
                val dialog: Dialog = DialogFactory.createCustomDialog(
                    activity,
                    title,
                    body,
                    buttonText,
                    DialogInterface.OnClickListener { dialog, whichButton ->
                        if (!authenticationStorage.isStayLoggedIn()
                            && !apiConfigManager.isDvAccountStatus4552
                        ) {
                            // A user not set to stay logged in, with isDvAccountStatus4552 false,
                            // goes to the main screen; in every other case the app is relaunched.
                            launchMainActivity(dialog)
                        } else {
                            dialog.dismiss()
                            relaunchApp(applicationContext)
                        }
                    }
                )
                // Back presses and outside taps cannot close it; only the button, which always
                // runs one of the two branches.
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    /**
     * Content-not-found variant of the warning; the body goes through
     * placeholderHelper.formatResource while the title and button are plain strings.
     */
    protected fun displayContentNotFoundDialog() {
        showGenericWarningDialog(
            this,
            getString(R.string.print_shop_no_content_error_title),
            placeholderHelper.formatResource(R.string.print_shop_no_content_error_body),
            getString(R.string.print_shop_no_content_error_button)
        )
    }

    /**
     * Starts the main-action intent through NativeIntegration, then dismisses the dialog and
     * finishes this activity.
     */
    protected fun launchMainActivity(dialog: DialogInterface) {
        val intent = intentFactory.createAppIntent(intentActivityManager.actionMain)
        intentActivityManager.startIntent(intent)
        dialog.dismiss()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateDeepLinkingActivity(savedInstanceState)
        ManageStorageUtils.injectActivity(this)
        // The state change and feedback event come before the intent is checked, so they also
        // happen for links that are then rejected.
        apiConfigManager.updateApplicationState(ApplicationState.RUNNING)
        appFeedbackManager.onEvent("CLOUD_APP_INTERACTIONS")
        val temporaryIntent = intent

        // resolveActivity returns null when no activity matches the intent; the activity then
        // finishes with nothing else done.
        val resolveInfo: ComponentName? = temporaryIntent.resolveActivity(packageManager)
        if (resolveInfo == null) {
            finish()
            return
        }
        callingComponentPackageName = resolveInfo.packageName
        log.debug(TAG, "onCreate, deep link to component available in package %s", callingComponentPackageName)
        // Accept deep link only to the same cloud app.
        if (callingComponentPackageName == packageName) {
            // Only links that resolve into this app's own package get this far. For example, an
            // intent resolving to another package just finishes the activity.
            options = parseExtrasIntoMap(intent)
            data = temporaryIntent.data
            val extras = temporaryIntent.extras
            originalBundleInfo = extras
            processDeepLink()
        } else {
            finish()
            return
        }
    }

    internal fun superOnCreateDeepLinkingActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Finishing on every stop makes the activity one-shot: once it leaves the screen, for example
     * after starting the target, it is destroyed rather than kept in the back stack.
     */
    override fun onStop() {
        superOnStopDeepLinkingActivity()
        finish()
    }

    protected fun superOnStopDeepLinkingActivity() {
        super.onStop()
    }

    /**
     * Copies the extras into a mutable map, skipping null values. For example, extras {id=7,
     * tag=null} give {id=7}. With no extras it returns an empty map.
     */
    internal fun parseExtrasIntoMap(intent: Intent): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val extras = intent.extras
        if (extras != null) {
            var key: String?
            var value: Any?
            for (keyIterator in bundleKeySet(extras)) {
                key = keyIterator
                value = extras[key]
                if (value != null && key != null && !map.containsKey(key)) {
                    map[key] = value
                }
            }
        }
        return map
    }

    /**
     * Null data and invalid URLs lead straight to finish. For a valid URL, options gain
     * from_deeplink, refferer (the app name from nabUtil) and deepLinkUrl (the resolver's path),
     * and the router gets the first try. When the router returns true, hasProcessedIntent stays
     * false and the activity is left running until onStop.
     */
    fun processDeepLink() {
        var hasProcessedIntent = false
        data?.let {
            val dataString = it.toString()
            if (mUriHelper.isValidUrl(dataString)) {
                val referrer = nabUtil.getAppNameFromPackage(this)
                if (!TextUtils.isEmpty(dataString)) {
                    options["from_deeplink"] = true
                    options["refferer"] = referrer
                    options["deepLinkUrl"] = mUriHelper.getPath(dataString)
                }
                // Fall back to the resolved intent when no policy handled the link
                if (!deepLinkPolicies.dispatch(it, options)) {
                    // Returns null when no screen matches. In that case the activity finishes
                    // without starting anything.
                    val deepLinkIntent = mUriHelper.createIntent(this, dataString, true, false)
                    if (deepLinkIntent != null) {
                        // The fallback intent carries the same three values as options, so the
                        // target sees the link the same way on either route.
                        deepLinkIntent.putExtra("from_deeplink", true)
                        deepLinkIntent.putExtra("refferer", referrer)
                        deepLinkIntent.putExtra("deepLinkUrl", mUriHelper.getPath(dataString))
                        val bundleInfo = originalBundleInfo
                        // Original extras go along only when they include
                        // extra_notification_notify_action_id; otherwise the fallback carries just
                        // the three deep-link extras.
                        if (bundleInfo != null && bundleInfo.containsKey("extra_notification_notify_action_id")) {
                            deepLinkIntent.putExtras(bundleInfo)
                        }
                        startComponent(deepLinkIntent)
                        hasProcessedIntent = true
                    } else {
                        hasProcessedIntent = true
                    }
                }
            } else {
                log.debug(TAG, "processDeepLink, calling finish as url from intent is not valid to process further")
                hasProcessedIntent = true
            }
        }
        // Reached with finish for missing data, invalid URLs and the fallback path; a link the
        // router handled skips it.
        if (data == null || hasProcessedIntent) {
            finish()
        }
    }

    /**
     * Restart the application
     */
    protected fun relaunchApp(context: Context?) {
        // Hands the given context to ActivityLauncher.launchApp, then finishes this activity.
        activityLauncher.launchApp(context)
        finish()
    }

    internal fun bundleKeySet(bundle: Bundle): Set<String> {
        return bundle.keySet()
    }

    private fun startComponent(intent: Intent) {
        // Only start the component when the deep link resolved to this app's package.
        if (callingComponentPackageName == packageName) {
            // Drop any URI permission grants before starting the component.
            try {
                // With both grant flags removed, the started activity receives no read or write
                // access to the intent's URIs through this intent.
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivity(intent)
            } catch (e: Exception) {
                // A failed start is logged and swallowed; the caller still marks the link as
                // processed and finishes.
                log.error(TAG, "Exception in startActivity()", e)
            }
        }
    }

    companion object {
        const val TAG = "DeepLinkingActivity"

        /** The generic warning's button, for click listeners that hold the activity. */
        @JvmStatic
        fun onGenericWarningConfirmed(activity: DeepLinkingActivity, dialog: DialogInterface, which: Int) {
            // Same two-way choice as the listener in showGenericWarningDialog, applied to the
            // given activity; only the main-screen branch dismisses the dialog here.
            if (!activity.authenticationStorage.isStayLoggedIn()
                && !activity.apiConfigManager.isDvAccountStatus4552
            ) {
                activity.launchMainActivity(dialog)
            } else {
                activity.relaunchApp(activity.applicationContext)
            }
        }
    }
}
