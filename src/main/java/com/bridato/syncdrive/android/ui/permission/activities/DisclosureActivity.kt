/*
 * Shows a permissions preamble screen and drives the runtime-permission flow that follows it.
 * onCreate and onNewIntent both go through handleIntent, which either forwards an intent once the
 * required permissions are held or picks a screen number into permissionId and shows or hides the
 * action bar to match. The continue button records the disclaimer as accepted and asks
 * PermissionRequestManager to request permissions by type. The permission result, the activity
 * result and onStart then either finish the activity or relaunch the permission screen.
 * permissionId is shared state that handleIntent, onStart, changeUiVisibility, the
 * permission-result callback and the link span all read or write.
 */
package com.bridato.syncdrive.android.ui.permission.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.ArrayMap
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.AnalyticsSessionManager
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.features.accessibility.LinkAnnounceClickListener
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.notification.cloud.BackgroundActionHandler
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.syncdrive.android.ui.util.TextStyleUtils

import javax.inject.Inject
import javax.inject.Provider

import org.apache.commons.lang.ArrayUtils

/**
 * The activity to display a preamble screen for permissions.
 */
@Suppress("TooManyFunctions")
class DisclosureActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Screen number; -1 means not yet chosen, so handleIntent reads it from the intent only once.
     * Value 1 lets onStart finish early, and value 2 makes changeUiVisibility and the
     * permission-result callback launch the permission activity.
     */
    var permissionId = -1

    @Inject lateinit var analyticsService: AnalyticsService

    @Inject lateinit var analyticsSessionManager: AnalyticsSessionManager

    @Inject lateinit var pushNotificationClickHandler: BackgroundActionHandler

    @Inject lateinit var nabUiUtils: NabUiUtils

    @Inject lateinit var spanTokensHelper: TextStyleUtils

    @Inject lateinit var textUtils: TextWrapper

    @Inject lateinit var permissionManager: PermissionRequestManager

    @Inject lateinit var preferencesEndPoint: PreferencesEndPoint

    /**
     * A Provider, so each check calls get() and reads the feature config at that moment instead of
     * caching it.
     */
    @Inject lateinit var featureManagerProvider: Provider<BaseFeatureConfig>

    @Inject lateinit var activityLauncher: ActivityLauncher

    @Inject lateinit var nabUtil: NabUtil

    @Inject lateinit var apiConfigManager: SncConfigManager

    @Inject lateinit var sipAnalytics: AnalyticsTracker

    @Inject lateinit var placeholderHelper: ResourceFormatter

    @Inject lateinit var accessibilityFeatureManager: AccessibilityAnnouncer

    @Inject lateinit var log: Logger2

    companion object {
        private const val LOG_TAG = "DisclosureActivity"
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs through a wrapper, which is why MissingSuperCall is suppressed on
        // these lifecycle overrides.
        superOnCreate(savedInstanceState)
        ManageStorageUtils.injectActivity(this)
        analyticsService.setUserSegment(R.string.permissions_preamble_screen)
        if (nabUiUtils.isAppInSystemSpace(this)) {
            // Pre-granted permissions are reported only when nabUiUtils says the app sits in
            // system space.
            tagPreGrantedPermissions(packageName)
        }
        setContentView(R.layout.disclosure_layout)
        // Applied after setContentView, since the scroll_layout view must already be inflated.
        WindowInsetsUtils.applyInsetsById(this, R.id.scroll_layout)
        handleIntent()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        superOnResume()
        log.debug(LOG_TAG, "analyticsSessionStart(), class name: %s", javaClass.name)
        // Session start is gated by the same flag as sessionStop in onPause, so starts and stops
        // stay paired.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.sessionStart(this, intent)
        }
        setActionBarTitle(getString(R.string.screen_title_permissions))
        val disclaimerTextView = findViewById<TextView>(R.id.disclosureTitle)
        // Both texts and the click listener are set again on every resume, which picks up any
        // change in the formatted app label.
        setLinkText(disclaimerTextView)
        val textDisclaimerContinue = findViewById<TextView>(R.id.textDisclaimerContinue)
        setResolveApplicationLabel(textDisclaimerContinue)

        findViewById<View>(R.id.continueButton).setOnClickListener(this)
    }

    fun superOnResume(){
        super.onResume()

    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        superOnStart()
        // For example, with permissionId 1, all required and telephony permissions granted and the
        // disclaimer accepted, the preamble finishes as soon as it becomes visible.
        if (1 == permissionId && permissionManager.checkPermissions(this,
                ArrayUtils.addAll(permissionManager.getRequiredPermissions(), PermissionGroups.telephonyPermissions) as Array<String>) &&
            isPermissionDisclaimerAccepted()) {
            finish()
        }
    }

    fun superOnStart(){
        super.onStart()
    }

    fun superOnCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)

    }

    fun superOnNewIntent(intent: Intent){
        super.onNewIntent(intent)

    }


    override fun onPause() {
        superOnPause()
        // Stops the analytics session that onResume started under the same feature flag.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsSessionManager.sessionStop(this)
        }
    }
    fun superOnPause(){
        super.onPause()

    }

    override fun onNewIntent(intent: Intent) {
        superOnNewIntent(intent)
        // setIntent makes later reads of intent, in handleIntent and handleNextButton, see the new
        // intent. permissionId is not reset, so a new WHICH_SCREEN extra is ignored once a screen
        // was chosen.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        val intent = intent
        // An intent with an action, arriving while the required permissions are already held, is
        // passed to activityLauncher and this screen closes without showing anything.
        if (isGateKeeperForIntent(intent) &&
            permissionManager.checkPermissions(this, permissionManager.getRequiredPermissions())) {
            activityLauncher.launchActivity(this, intent)
            finish()
            return
        }
        // When the WHICH_SCREEN extra is absent, the default is 2 if nabUtil reports a provisioned
        // state, otherwise 1.
        if (-1 == permissionId) {
            permissionId = if (nabUtil.isStateProvisioned) {
                intent.getIntExtra("WHICH_SCREEN", 2)
            } else {
                intent.getIntExtra("WHICH_SCREEN", 1)
            }
        }
        // For example, extra absent, not provisioned and disclaimer already accepted gives 1 and
        // then 2, so changeUiVisibility may go on to launch the permission activity.
        if (1 == permissionId && isPermissionDisclaimerAccepted()) {
            permissionId = 2
        }
        // The acceptance screen stays up while the disclaimer is unaccepted or a permission
        // request is still pending. In that case changeUiVisibility gets false.
        val isAcceptanceScreen = !isPermissionDisclaimerAccepted() || permissionManager.hasPendingPermissionRequest(this)
        changeUiVisibility(!isAcceptanceScreen)
    }

    fun isGateKeeperForIntent(intent: Intent): Boolean {
        val action = intent.action
        // Any action that textUtils reports as non-empty makes the intent a gatekeeper intent,
        // whatever its value.
        return !textUtils.isEmpty(action)
    }

    fun changeUiVisibility(isVisible: Boolean) {
        val actionBar = supportActionBar
        // true hides the action bar. false shows it and, only for screen 2, launches the
        // permission activity with request code 4.
        if (isVisible) {
            actionBar?.hide()
        } else {
            actionBar?.show()
            if (2 == permissionId) {
                activityLauncher.launchPermissionActivity(this, 4, permissionId, true)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.continueButton -> {
                if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
                    analyticsService.tagEvent("Permission Flow-Preamble Screen", continueBtnClickedEventMap)
                }
                log.debug(LOG_TAG, "tagEvent(SipService = %s", "Permission Flow-Preamble Screen")
                AnalyticsTracker.trackSipEnabled(sipAnalytics, "Permission Flow-Preamble Screen", continueBtnClickedEventMap)
                handleNextButton()
            }
        }
    }

    /**
     * A new single-entry map is built on every access and sent both to analyticsService and to
     * AnalyticsTracker.
     */
    internal val continueBtnClickedEventMap: Map<String, String>
        get() {
            val map = ArrayMap<String, String>()
            map["Option"] = "Continue Button Clicked"
            return map
        }

    fun handleNextButton() {
        var requestType = 1
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            // A notification-driven intent carrying an "action" extra is handed to
            // pushNotificationClickHandler and returns early. In that case the disclaimer flag is
            // not stored and no permissions are requested.
            if (null != extras && extras.containsKey("action")) {
                pushNotificationClickHandler.handleDataClassAction(this, intent.getStringExtra("action"), true)
                return
            }
        }
        // Stored before the request, so isPermissionDisclaimerAccepted already returns true in the
        // permission-result callback and in onStart.
        setPermissionDisclaimerAcceptFlag(true)
        // The request type is 1 on phones. On tablets it is 10 with telephony and 11 without.
        if (apiConfigManager.isTablet) {
            requestType = if (permissionManager.hasTelephony()) {
                10
            } else {
                11
            }
        }
        // When requestPermissionsByType returns false, the preamble closes.
        if (!permissionManager.requestPermissionsByType(this, requestType)) {
            finish()
        }
    }

    fun setPermissionDisclaimerAcceptFlag(flag: Boolean) {
        preferencesEndPoint.putBoolean("permission_disclaimer_accepted", flag)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
            // grantResults is read with the same index as permissions. For example, a granted
            // CAMERA permission sets the dimension "Permission-android.permission.CAMERA" to
            // "Accepted".
            for (index in permissions.indices) {
                val permission = permissions[index]
                if (PackageManager.PERMISSION_GRANTED == grantResults[index]) {
                    analyticsService.setCustomDimension("Permission-" + permission, "Accepted")
                } else {
                    analyticsService.setCustomDimension("Permission-" + permission, "Denied")
                }
            }
        }
        // The manager sees the result first. Then the required permissions are checked again: all
        // held finishes, otherwise screen 2 is launched with request code 4.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults, true)
        if (permissionManager.checkPermissions(this, permissionManager.getRequiredPermissions())) {
            finish()
        } else {
            permissionId = 2
            activityLauncher.launchPermissionActivity(this, 4, permissionId, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only RESULT_OK closes the preamble; a cancelled or other result leaves it showing.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    @SuppressLint("NewApi")
    override fun onBackPressed() {
        // Back closes this activity together with the activities below it in the task that share
        // its affinity, instead of returning to the previous screen.
        finishAffinity()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The title is set again because setActionBarTitle re-inflates the custom action bar view.
        setActionBarTitle(resources.getString(R.string.screen_title_permissions))
    }

    fun setResolveApplicationLabel(textView: TextView) {
        val disclaimerText = resources.getString(R.string.permission_disclaimer_text)
        // formatAppLabel fills the app name into the disclaimer string resource.
        textView.text = placeholderHelper.formatAppLabel(disclaimerText)
    }

    fun setLinkText(textView: TextView) {
        val disclaimerText = resources.getString(R.string.disclosure_title_text)
        val modifiedText = placeholderHelper.formatAppLabel(disclaimerText)
        val spansList: Array<CharacterStyle> = arrayOf(linkTextColor, PermissionLinkSpan())
        // The colour span and a PermissionLinkSpan are passed to styleBetweenMarkers with "##" as
        // the marker, and the result replaces the title text.
        textView.text = TextStyleUtils.styleBetweenMarkers(modifiedText, "##", *spansList)
        // LinkMovementMethod is what routes taps on a URLSpan to its onClick; without it the link
        // would not respond.
        textView.movementMethod = linkMovementMethodInstance
        // When the audible service is on, the whole TextView also gets a
        // LinkAnnounceClickListener.
        if (accessibilityFeatureManager.isAudibleServiceEnabled()) {
            val clickListener = LinkAnnounceClickListener(accessibilityFeatureManager, textView)
            textView.setOnClickListener(clickListener)
        }
    }

    internal val linkTextColor: CharacterStyle
        get() = ForegroundColorSpan(this.resources.getColor(R.color.commonux_link_color, null))

    val linkMovementMethodInstance: MovementMethod
        get() = LinkMovementMethod.getInstance()

    fun setActionBarTitle(title: String) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.show()
            // DISPLAY_SHOW_CUSTOM as the only option hides the default title. The custom layout's
            // root must be a TextView, or the cast below throws ClassCastException.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(R.layout.action_bar_custom_layout)
            val textView = actionBar.customView
            (textView as TextView).text = title
        }
    }

    fun isPermissionDisclaimerAccepted(): Boolean =
        if (featureManagerProvider.get().isFeatureEnabled("showPermissionsDisclaimer")) {
            preferencesEndPoint.getBoolean2("permission_disclaimer_accepted")
        } else {
            true
        }

    /**
     * The URL is empty and onClick is overridden, so tapping sets screen 1 and launches the
     * permission activity with request code 5 instead of opening any link.
     */
    inner class PermissionLinkSpan : URLSpan("") {
        override fun onClick(view: View) {
            permissionId = 1
            activityLauncher.launchPermissionActivity(this@DisclosureActivity,
                    5, permissionId, true)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the link colour from linkTextColor but drops the URLSpan underline.
            ds.isUnderlineText = false
        }
    }

    internal fun tagPreGrantedPermissions(appPackage: String) {
        if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
            try {
                val packageInfo = packageManager.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS)
                val permissions = packageInfo.requestedPermissions
                if (null != permissions) {
                    permissions.forEachIndexed { index, permissionName ->
                        val permissionsFlags = packageInfo.requestedPermissionsFlags
                        if (null != permissionsFlags) {
                            // requestedPermissionsFlags is indexed in parallel with
                            // requestedPermissions. Each permission whose GRANTED bit is set
                            // produces its own analytics event.
                            if ((permissionsFlags[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                                val map = ArrayMap<String, String>()
                                map["Pre granted-Permission"] = permissionName
                                analyticsService.tagEvent("Permissions Pre granted-List", map)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, for example a package-name lookup error, is logged and swallowed,
                // so onCreate carries on.
                log.error(LOG_TAG, "Exception during tagPreGrantedPermissions() method : ", e)
            }
        }
    }

}
