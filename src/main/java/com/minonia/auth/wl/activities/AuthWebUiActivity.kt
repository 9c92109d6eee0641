/*
 * Runs a web sign-in and sign-out flow, either inside an embedded web view or in a custom tab,
 * chosen by a boolean resource read in onCreate. onCreate builds the login and logout redirect
 * prefixes and passes the launching intent to handleIntentUri; if that does not consume it, the
 * layout and web view are set up. Once the custom tabs service connects, the login URL is built
 * and opened, or an auth token is requested to open the logout page. Returning redirects, whether
 * caught by the web view client or delivered as intents, go through handleUrl, which dispatches on
 * status, lcid, xErrorCode or submit parameters. Most handlers read the prefixes, flags and
 * controller set in onCreate, so they rely on it having run first.
 */
package com.minonia.auth.wl.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.InflateException
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.auth.api.AuthResult
import com.minonia.auth.api.AuthUserSession
import com.minonia.auth.api.AuthWebConfiguration
import com.minonia.auth.api.AuthWebUiListener
import com.minonia.auth.api.dialogs.DialogFactory
import com.minonia.auth.wl.AuthWebTabsController
import com.minonia.auth.wl.utils.QueryMap
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationController
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Receives progress-dialog cancellation through OnCancelListener, and custom tab connection and
 * navigation events through WebUiCallbacks; open members such as superOnCreate, getUriForUrl and
 * getDefaultLocale can be overridden by subclasses.
 */
open class AuthWebUiActivity : AppCompatActivity(),
    DialogInterface.OnCancelListener,
    AuthWebTabsController.WebUiCallbacks {
    companion object {
        const val AUTHORIZATION = "Authorization"
        /**
         * Intent extra key read in showLoginScreen as a Parcelable QueryMap; its entries are
         * appended to the login URL after the fixed parameters.
         */
        const val ADDITIONAL_QUERY_MAP = "query_map"

        private const val LOG_TAG = "AuthWebUiActivity"

        /**
         * Suffix checked in shouldInterceptRequest; any request ending with it gets an empty
         * response instead of a network load.
         */
        private const val FAVICON_ICO_URL = "/favicon.ico"
        /**
         * Parameter names below are compared case-insensitively in handleUrlParameters; lcid,
         * refresh_token and snc_overlay are also collected together by handleLcid.
         */
        private const val PARAMETER_NAME_STATUS = "status"
        private const val PARAMETER_NAME_SUBMIT = "submit"

        private const val PARAMETER_VALUE_CANCEL = "cancel"
        private const val PARAMETER_VALUE_LCID = "lcid"
        private const val PARAMETER_VALUE_REFRESH_TOKEN = "refresh_token"
        private const val PARAMETER_VALUE_SNC_OVERLAY = "snc_overlay"
        private const val PARAMETER_VALUE_XERRORCODE = "xErrorCode"
    }

    /**
     * Appends key=value, preceded by "&" unless the builder currently ends with "?". Empty keys,
     * empty values and the literal value "default" are skipped. The builder must not be empty,
     * because its last character is read. Example: "h/login?" plus ("response_type", "code") gives
     * "h/login?response_type=code"; adding ("language", "en_US") then gives
     * "h/login?response_type=code&language=en_US". Values are appended as given, with no encoding
     * here.
     */
    private fun addParameterIfRequired(url: StringBuilder, key: String?, value: String?) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && "default" != value) {
            if (url[url.length - 1] != '?') {
                url.append("&")
            }
            url.append(key).append("=").append(value)
        }
    }

    /**
     * Builds the client for the embedded web view. hasLoadError belongs to this client instance,
     * is set by any of the three error callbacks and is never reset, so once one load fails every
     * later onPageFinished reports Failure.
     */
    @SuppressLint("NewApi")
    private fun createWebClient(): WebViewClient {
        return object : WebViewClient() {
            private var hasLoadError: Boolean = false

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest)
                : Boolean {
                // Sends the request-based overload to the string overload, so both callback forms
                // share the same handling.
                return shouldOverrideUrlLoading(view, request.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Shows the progress bar and starts haptics before deciding. Returning true from
                // handleUrl stops the web view loading a redirect the app has consumed; false lets
                // navigation continue.
                handleProgressChanged(0)
                hapticFeedbackProvider.get().startVibration()
                log.debug(LOG_TAG, "shouldOverrideUrlLoading(), url: %s", url)
                return handleUrl(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                log.debug(LOG_TAG, "onPageFinished(), url: %s", url)
                // Reports the analytics status for the page, then hides the progress bar (100 maps
                // to GONE) and stops haptics.
                tagAuthURLLaunchEvent(hasLoadError)
                handleProgressChanged(100)
                hapticFeedbackProvider.get().stopVibration()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                log.debug(LOG_TAG, "onPageStarted(), url: %s", url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Only marks the failure for the next analytics event and logs it; no dialog is
                // shown.
                hasLoadError = true
                log.error(
                    LOG_TAG,
                    "onReceivedError(%d, %s, %s)", errorCode, description, failingUrl
                )
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                hasLoadError = true
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Marks the load as failed and logs the error details.
                hasLoadError = true
                log.error(
                    LOG_TAG,
                    "onReceivedSslError(%s, %s, %s)", view, handler, error
                )
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                if (url.endsWith(FAVICON_ICO_URL)) {
                    // Blocking this resource load by returning an empty response
                    return WebResourceResponse("", "", null)
                }
                return super.shouldInterceptRequest(view, url)
            }
        }
    }

    /**
     * Shows a cancelable, indeterminate progress dialog; cancelling it reaches onCancel, which
     * finishes the activity.
     */
    private fun deActivateGui() {
        showProgressDialog(getString(R.string.auth_wl_web_ui_dialog_progress), true)
    }

    /**
     * Formats the logout URL resource with positional arguments: auth token, path prefix, user
     * uid, logout redirect prefix, application id, client platform and nonce. This order must
     * match the placeholders in the resource. LOGOUT_REDIRECT_HOST is empty until onCreate fills
     * it.
     */
    private fun getLogoutUrl(nonce: String): String {
        return getString(
            R.string.auth_wl_logout_url,
            authPaiConfiguration.getAuthToken(),
            getString(R.string.auth_wl_logout_path_prefix),
            authPaiConfiguration.getUserUid(),
            LOGOUT_REDIRECT_HOST,
            authWebConfiguration.getApplicationIdentifier(),
            authPaiConfiguration.getClientPlatform(),
            nonce
        )
    }

    /**
     * Tells local receivers that logout succeeded, then closes this screen.
     */
    private fun handleLogoutRedirect() {
        localBroadcastManager.sendBroadcast2(Intent("com.pai.logout.success"))
        finish()
    }

    /**
     * Only logs the submit parameter, so submit on its own never marks a URL as handled.
     */
    private fun handleSubmit(
        url: String, value: String?,
    ): Boolean {
        log.debug(LOG_TAG, "handleSubmit(), url: %s, value: %s", url, value)
        return false
    }

    /**
     * A non-empty error code shows the error dialog and marks the URL as handled; a null or empty
     * code leaves it unhandled.
     */
    private fun handleXErrorCode(errorCode: String?): Boolean {
        log.debug(LOG_TAG, "handleXErrorCode(%s)", errorCode)
        if (!TextUtils.isEmpty(errorCode)) {
            showErrorDialog()
            return true
        }
        return false
    }

    /**
     * The answer arrives through nonceCallback: a failure shows the error dialog, and a token
     * opens the logout page through showLogoutView.
     */
    private fun initiateLogoutNonceCall() {
        authPaiConfiguration.requestAuthToken(nonceCallback)
    }

    private fun isForReAuthentication(): Boolean {
        // A missing intent or a missing extra both give false.
        return intent?.getBooleanExtra("use_def_res_handler", false) == true
    }

    /**
     * Does nothing unless the embedded web view is enabled. It looks views up in the inflated
     * layout, so it must run after setContentView. Cookies are cleared before any page loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        if (isLegacyWebViewEnabled) {
            webView = findViewById(R.id.auth_wl_webview)
            progressBar = findViewById<ProgressBar>(R.id.auth_wl_progress)

            webView?.let {
                it.visibility = View.VISIBLE
                it.settings.domStorageEnabled = true
                val webViewClient = createWebClient()
                it.webViewClient = webViewClient
                clearCookies()
                setAcceptThirdPartyCookies(it)
            }
        }
    }

    private fun tagAuthURLLaunchEvent(isError: Boolean) {
        // Sends one attribute, "Status Code", set to "Failure" when any load error was seen and
        // "Success" otherwise.
        val attributes = hashMapOf("Status Code" to if (isError) "Failure" else "Success")
        analyticsService.tagEvent(R.string.event_authentication_flow_launch_auth_url_loading_status, attributes)
    }

    /**
     * A single reused dialog; showProgressDialog dismisses the previous one before replacing it.
     */
    protected var progressDialog: ProgressDialog? = null

    /* Injections */
    @Inject
    protected lateinit var authListener: AuthWebUiListener
    @Inject
    internal lateinit var applicationAuthenticationService: AuthenticationController
    @Inject
    internal lateinit var packageNameHelper: AppInfo
    @Inject
    protected lateinit var authWebConfiguration: AuthWebConfiguration
    @Inject
    protected lateinit var dialogFactory: DialogFactory
    @Inject
    protected lateinit var converter: Converter
    @Inject
    protected lateinit var localBroadcastManager: LocalBroadcastWrapper
    @Inject
    protected lateinit var analyticsService: AnalyticsService
    @Inject
    protected lateinit var webViewCookieManager: WebViewSettings

    /**
     * Provides the auth token, user uid and client platform for the logout URL, and the token
     * request used to start logout.
     */
    @Inject
    internal lateinit var authPaiConfiguration: AuthUserSession

    @Inject
    protected lateinit var log: Logger2
    /**
     * A provider whose get() is called on each navigation start and page finish.
     */
    @Inject
    protected lateinit var hapticFeedbackProvider: Provider<AccessibilityHaptics>
    /**
     * Created in onCreate and set to null in onDestroy; the !! uses below throw if they run
     * outside that window.
     */
    protected var authWebCustomTabs: AuthWebTabsController? = null

    /* end injections */
    private var progressBar: ProgressBar? = null
    /**
     * Stays null unless the embedded web view is enabled.
     */
    private var webView: SecureWebView? = null
    /**
     * Set on NAVIGATION_FAILED and never reset; read when a custom tab navigation finishes.
     */
    private var isErrorWhileLoadingUrl = false

    /**
     * Redirect prefixes built in onCreate. While they are empty, url.startsWith("") is true for
     * every URL, so getQueryParametersFromUrl would accept any URL.
     */
    internal var PARAMETER_REDIRECT_HOST = ""
    internal var LOGOUT_REDIRECT_HOST = ""

    private var isLegacyWebViewEnabled = false

    /**
     * Updated from custom tab shown and hidden events; it prevents a data-less intent from
     * relaunching the login page while the tab is visible.
     */
    private var isLoginViewDisplayed = false
    protected var isLogoutFlow = false

    protected open fun getDefaultLocale(): String {
        // Returns the default locale in its toString form, for example "en_US".
        return Locale.getDefault().toString()
    }

    protected open fun inject() {
        // Fills the @Inject fields; onCreate calls it right after the super call and before any
        // injected field is used.
        ManageStorageUtils.injectActivity(this)
    }

    /**
     * Parses a decimal integer. Any parse failure is logged and gives 0, so "abc" gives 0 and "-1"
     * gives -1.
     */
    internal fun getIntValue(value: String): Int {
        try {
            return Integer.parseInt(value)
        } catch (e: Exception) {
            log.errorWithException(LOG_TAG, "getIntValue(%s)", e, value)
        }
        return 0
    }

    /**
     * The getter builds a new callback object on every access.
     */
    internal val nonceCallback: AuthUserSession.AuthCallback
        get() = object : AuthUserSession.AuthCallback {
            override fun onFailure() {
                log.error(LOG_TAG, "onFailure")
                showErrorDialog()
            }

            /**
             * Called when auth token returned
             * @param token the received token
             */
            override fun onResponse(@NonNull token: String) {
                log.debug(LOG_TAG, "onResponse")
                showLogoutView(token)
            }
        }

    /**
     * Returns pairs only for URLs starting with the login or logout redirect prefix; any other URL
     * gives an empty list, which handleUrl treats as not handled. Names come from the parsed Uri's
     * set of query names, and each value is the first decoded value for that name. Example: prefix
     * + "?lcid=42&refresh_token=t" gives [(lcid, 42), (refresh_token, t)].
     */
    @NonNull
    protected open fun getQueryParametersFromUrl(url: String): List<Pair<String, String>> {
        log.debug(LOG_TAG, "getQueryParametersFromUrl(), url: %s", url)
        if ((!url.startsWith(PARAMETER_REDIRECT_HOST)) && (!url.startsWith(LOGOUT_REDIRECT_HOST))) {
            log.debug(LOG_TAG, "getQueryParametersFromUrl(), fail")
            return emptyList()
        }
        val uri: Uri = getUriForUrl(url)
        val parameterNames = uri.queryParameterNames
        val params = mutableListOf<Pair<String, String>>()
        parameterNames?.let {
            for (parameterName in it) {
                val parameterValue = uri.getQueryParameter(parameterName)
                params.add(Pair(parameterName, parameterValue))
            }
        }
        log.debug(LOG_TAG, "getQueryParametersFromUrl(), success")
        return params
    }

    protected open fun getUriForUrl(url: String): Uri {
        return Uri.parse(url)
    }

    /**
     * Hands a result to the application delegate only when one is registered and the AuthResult
     * has both lcid and refresh token; any other case is logged and nothing is delivered.
     */
    internal fun handleDelegateComplete(authResult: AuthResult?) {
        val delegate = applicationAuthenticationService.callback
        if (delegate == null) {
            log.error(LOG_TAG, "ERROR, ApplicationAuthenticationDelegate is empty")
        } else {
            val authorizing = if (authResult?.getLcid() == null || authResult.getRefreshToken() == null) {
                null
            } else {
                com.google.common.base.c<Any>(0)
            }
            if (authorizing == null) {
                log.error(LOG_TAG, "ERROR, ApplicationAuthorizing is empty")
            } else {
                delegate.deliverResult(authorizing)
            }
        }
    }

    /**
     * Applies three independent checks. First, a VIEW intent with data goes through handleUrl.
     * Second, data exactly equal to the logout prefix that handleUrl did not consume completes
     * logout. Third, an intent without data opens the login page, unless the tab is already shown,
     * the embedded web view is in use or this is a logout flow. Only the handleUrl outcome is
     * returned; onCreate skips its layout setup when it is true.
     */
    internal fun handleIntentUri(intent: Intent): Boolean {
        log.debug(LOG_TAG, "handleIntentUri(), action: %s, data: %s", intent.action, intent.data)
        var result = false
        if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let {
                result = handleUrl(it.toString())
            }
        }
        if (intent.data != null && intent.data.toString() == LOGOUT_REDIRECT_HOST && !result) {
            handleLogoutRedirect()
        }
        if (intent.data == null && isLoginViewDisplayed.not() && !isLegacyWebViewEnabled && !isLogoutFlow) {
            showLoginScreen(intent)
        }
        return result
    }

    /**
     * Scans every pair and lowercases names with Locale.US, so "LCID" and "Refresh_Token" match.
     * Success needs both a non-empty lcid and a non-empty refresh token, while snc_overlay is
     * optional. Example: [(LCID, 7), (Refresh_Token, r)] calls webAuthSuccess("7", "r", null) and
     * returns true; a missing token returns false and calls nothing.
     */
    protected fun handleLcid(params: List<Pair<String, String>>): Boolean {
        var webAuthStatus = 0
        var webAuthLcid: String? = null
        var webAuthRefreshToken: String? = null
        var webAuthSncOverlay: String? = null
        for (param in params) {
            if (param.first == null) {
                continue
            }
            val name = param.first.lowercase(Locale.US)
            val value = param.second
            when (name) {
                PARAMETER_VALUE_REFRESH_TOKEN -> webAuthRefreshToken = value
                PARAMETER_VALUE_LCID -> webAuthLcid = value
                PARAMETER_VALUE_SNC_OVERLAY -> webAuthSncOverlay = value
                else -> {
                }
            }
        }
        if (TextUtils.isEmpty(webAuthLcid) || TextUtils.isEmpty(webAuthRefreshToken)) {
            webAuthStatus = -1
        }
        if (webAuthStatus == 0) {
            webAuthSuccess(webAuthLcid, webAuthRefreshToken, webAuthSncOverlay)
        }
        return webAuthStatus == 0
    }

    /**
     * Runs on the UI thread: 100 hides the bar and any other value shows it. progressBar is set
     * only by setUpWebView, so this belongs to the embedded web view path.
     */
    internal fun handleProgressChanged(newProgress: Int) {
        runOnUiThread {
            progressBar!!.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            log.debug(LOG_TAG, "handleProgressChanged: %d", newProgress)
        }
    }

    /**
     * A non-empty status is parsed with getIntValue (a non-numeric value becomes 0), sent to the
     * listener, and the progress dialog is dismissed.
     */
    internal fun handleStatus(value: String?): Boolean {
        log.debug(LOG_TAG, "handleStatus(%s)", value)
        if (!TextUtils.isEmpty(value)) {
            authListener.onWebUiResult(this, getIntValue(value!!))
            dismissProgressDialog()
            return true
        }
        return false
    }

    /**
     * Any exception from parsing or from the handlers is logged, and the URL is then reported as
     * not handled.
     */
    internal fun handleUrl(url: String): Boolean {
        log.debug(LOG_TAG, "handleUrl(), url: %s", url)
        var result = false
        try {
            val queryParameters = getQueryParametersFromUrl(url)
            if (queryParameters.isNotEmpty()) {
                result = handleUrlParameters(url, queryParameters)
            }
        } catch (e: Exception) {
            log.errorWithException(LOG_TAG, "Problem parsing url", e)
        }
        return result
    }

    /**
     * Walks the parameters in URL order. Each recognised name overwrites result, so the last
     * recognised one decides the return value. Example: "?status=1&xErrorCode=" notifies the
     * listener with 1, but returns false from the empty error code. An lcid name passes the whole
     * list to handleLcid. Unrecognised names, such as refresh_token, leave result unchanged.
     */
    protected open fun handleUrlParameters(url: String, params: List<Pair<String, String>>): Boolean {
        log.debug(LOG_TAG, "handleUrlParameters(), url: %s, parameters: %s", url, params)
        var result = false
        for (param in params) {
            if (param != null) {
                val name: String = param.first
                val value = param.second
                if (PARAMETER_NAME_SUBMIT.equals(name, ignoreCase = true)) {
                    result = handleSubmit(url, value)
                } else if (PARAMETER_NAME_STATUS.equals(name, ignoreCase = true)) {
                    result = handleStatus(value)
                } else if (PARAMETER_VALUE_LCID.equals(name, ignoreCase = true)) {
                    result = handleLcid(params)
                } else if (PARAMETER_VALUE_XERRORCODE.equals(name, ignoreCase = true)) {
                    result = handleXErrorCode(value)
                }
            }
        }
        return result
    }

    /**
     * A null base URL shows the error dialog. Otherwise "?" is added directly to the base, so the
     * base must not already contain a query. Example: base "h/login", language "en_US", redirect
     * "r", application id "id", platform "p" gives
     * "h/login?response_type=code&language=en_US&redirect_url=r&application_id=id&carrier=<resource>&client_platform=p",
     * followed by any extra map entries.
     */
    internal fun loadUrl(
        url: String?,
        redirectUrl: String?,
        applicationIdentifier: String?,
        clientPlatform: String?,
        language: String?,
        additionalQueryMap: QueryMap?
    ) {
        if (url == null) {
            dialogFactory.showDialog(this)
        } else {
            val urlBuilder = StringBuilder(url)
            urlBuilder.append("?")
            addParameterIfRequired(urlBuilder, "response_type", "code")
            addParameterIfRequired(urlBuilder, "language", language)
            addParameterIfRequired(urlBuilder, "redirect_url", redirectUrl)
            addParameterIfRequired(urlBuilder, "application_id", applicationIdentifier)
            addParameterIfRequired(urlBuilder, "carrier", getString(R.string.carrier_name))
            addParameterIfRequired(urlBuilder, "client_platform", clientPlatform)
            if (additionalQueryMap != null) {
                additionalQueryMap.getMap().forEach {
                    addParameterIfRequired(urlBuilder, it.key, it.value)
                }
            }

            val finalUrl = urlBuilder.toString()
            log.debug(LOG_TAG, "loadUrl(), finalUrl: %s", finalUrl)

            // The embedded web view clears its cache before loading. Otherwise the URL opens in a
            // new custom tab session, and any exception while starting it falls back to a plain
            // VIEW intent.
            if (isLegacyWebViewEnabled) {
                webView!!.let {
                    it.clearCache(true)
                    it.loadUrl(finalUrl)
                }
            } else {
                val uri = getUriForUrl(finalUrl)
                try {
                    val customTabsIntent = authWebCustomTabs!!.newSession()
                    customTabsIntent.intent.data = uri
                    ContextCompat.startActivity(this, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
                } catch (e: Exception) {
                    log.errorWithException(LOG_TAG, "loadUrl(), failed to start CustomTabs, launch browser now", e)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Called when the progress dialog is cancelled, which ends the whole flow.
     */
    override fun onCancel(dialog: DialogInterface?) {
        finish()
    }

    // super.onCreate is called through superOnCreate
    @SuppressLint("MissingSuperCall")
    override fun onCreate(bundle: Bundle?) {
        // Order matters: the controller uses the injected logger, so it is created after inject();
        // the redirect prefixes and the logout flag must be set before handleIntentUri compares
        // against them.
        superOnCreate(bundle)
        inject()

        authWebCustomTabs = AuthWebTabsController(this.applicationContext, log, this)

        isLegacyWebViewEnabled = resources.getBoolean(R.bool.auth_wl_is_web_view_enabled)

        PARAMETER_REDIRECT_HOST = getString(
            R.string.auth_wl_redirect_url,
            getString(R.string.auth_wl_redirect_scheme),
            getString(R.string.auth_wl_redirect_host),
            getString(R.string.auth_wl_redirect_path_prefix)
        )

        LOGOUT_REDIRECT_HOST = getString(
            R.string.auth_wl_logout_redirect_url,
            getString(R.string.auth_wl_redirect_scheme),
            getString(R.string.auth_wl_redirect_host),
            getString(R.string.auth_wl_logout_redirect_path_prefix)
        )

        val customTabIntent = intent
        if (customTabIntent != null) {
            // A logout flow is marked when the intent action equals the package name with
            // ".PAI_LOGOUT" added.
            if (customTabIntent.action == packageNameHelper.prefixWithPackageName(".PAI_LOGOUT")) {
                isLogoutFlow = true
            }
        }
        if (handleIntentUri(customTabIntent)) {
            return
        }

        // A layout inflation failure is reported to the listener as result -2; the activity is not
        // finished here.
        try {
            setContentView(R.layout.auth_wl_web_ui_activity)
            setUpWebView()
        } catch (e: InflateException) {
            authListener.onWebUiResult(this, -2)
        }
    }

    /**
     * Fires after bindToCustomTabService connects; a logout flow first fetches a token, and any
     * other flow opens the login page.
     */
    override fun onCustomTabsServiceConnected(@NonNull name: ComponentName, client: CustomTabsClient?) {
        if (isLogoutFlow) {
            initiateLogoutNonceCall()
        } else {
            showLoginScreen(intent)
        }
    }

    // super.onDestroy is called through superOnDestroy
    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Tears down in order: the custom tabs controller is released and cleared, the
        // authentication service is told to clean up, then the web view is removed from its
        // parent, stopped, its history cleared, pointed at about:blank and destroyed.
        superOnDestroy()
        log.debug(LOG_TAG, "onDestroy")
        authWebCustomTabs?.let {
            it.onDestroy()
        }
        authWebCustomTabs = null

        applicationAuthenticationService.onDestroy()

        webView?.let {
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            it.stopLoading()
            it.clearHistory()
            it.loadUrl("about:blank")
            it.removeAllViews()
            it.destroy()
        }
    }

    /**
     * Back is swallowed during logout. Otherwise the embedded web view steps back through its
     * history when the resource allows it and history exists, or gets the key itself. If neither
     * consumes it, the result is set to cancelled and default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        log.debug(LOG_TAG, "onKeyDown(), keyCode: %d, event: %s", keyCode, event)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLogoutFlow) {
                return true
            }
            webView?.let {
                log.debug(LOG_TAG, "onKeyDown(), webView.canGoBack(): %b", it.canGoBack())
                if (resources.getBoolean(R.bool.auth_wl_is_go_back_enabled) && it.canGoBack()) {
                    it.goBack()
                    return true
                } else if (it.onKeyDown(keyCode, event)) {
                    log.debug(LOG_TAG, "onKeyDown(), true")
                    return true
                }
            }
            setResult(Activity.RESULT_CANCELED)
        }
        log.debug(LOG_TAG, "onKeyDown(), false")
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only finish, failure, shown and hidden events are handled; any other event is only logged.
     */
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        log.debug(LOG_TAG, "navigation event with %d", navigationEvent)

        when (navigationEvent) {
            CustomTabsCallback.NAVIGATION_FINISHED -> {
                log.debug(LOG_TAG, "navigation finished")
                tagAuthURLLaunchEvent(isErrorWhileLoadingUrl)
            }
            CustomTabsCallback.NAVIGATION_FAILED -> {
                log.debug(LOG_TAG, "navigation failed")
                isErrorWhileLoadingUrl = true
            }
            CustomTabsCallback.TAB_SHOWN -> {
                log.debug(LOG_TAG, "navigation tab shown")
                isLoginViewDisplayed = true
            }
            CustomTabsCallback.TAB_HIDDEN -> {
                log.debug(LOG_TAG, "navigation tab hidden")
                isLoginViewDisplayed = false
            }
        }
    }

    /**
     * Redirects delivered to the running activity go through the same intent handling as at
     * creation; the result is ignored.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        log.debug(LOG_TAG, "onNewIntent()")
        handleIntentUri(newIntent)
    }

    override fun onStart() {
        // Binds on every start; the connection then triggers onCustomTabsServiceConnected.
        super.onStart()
        bindToCustomTabService()
    }

    /**
     * Separate hooks so subclasses can replace the platform super calls made by onCreate and
     * onDestroy.
     */
    internal open fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    protected open fun superOnDestroy() {
        super<AppCompatActivity>.onDestroy()
    }

    /**
     * Webview processes auth callback response
     * @param webAuthLcid user id
     * @param webAuthRefreshToken the user refresh token
     */
    fun webAuthSuccess(
        webAuthLcid: String?, webAuthRefreshToken: String?,
        webAuthSncOverlay: String?
    ) {
        log.debug(
            LOG_TAG,
            "webAuthSuccess(), lcid: %s, refreshToken: %s, sncOverlay: %s",
            webAuthLcid,
            if (TextUtils.isEmpty(webAuthRefreshToken)) webAuthRefreshToken else "****",
            webAuthSncOverlay
        )
        // Shows the progress dialog, then builds an AuthResult only when both lcid and refresh
        // token are non-empty. Outside re-authentication, the listener receives the result through
        // onAuthError and the application delegate is notified too. During re-authentication only
        // onAuthSuccess is called. Both paths then dismiss the dialog and finish. If either value
        // is missing, the dialog is dismissed and the activity stays open.
        deActivateGui()
        val authResult = AuthResult()
        if (!TextUtils.isEmpty(webAuthLcid) && !TextUtils.isEmpty(webAuthRefreshToken)) {
            log.debug(LOG_TAG, "logging in after web auth callback")
            authResult.setLcid(webAuthLcid!!)
            authResult.setRefreshToken(webAuthRefreshToken!!)
            authResult.setSncOverlay(webAuthSncOverlay)

            val reAuth = isForReAuthentication()
            log.debug(LOG_TAG, "webAuthSuccess,  isForReAuthentication = %b ", reAuth)
            if (!reAuth) {
                authListener.onAuthError(authResult)
                handleDelegateComplete(authResult)
            } else {
                authListener.onAuthSuccess(authResult)
            }
            dismissProgressDialog()
            finish()
        } else {
            log.error(LOG_TAG, "ERROR, unable to process as webAuthLcid or webAuthRefreshToken is empty")
            dismissProgressDialog()
        }
    }

    /**
     * Throws if called before onCreate creates the controller or after onDestroy clears it.
     */
    internal fun bindToCustomTabService() {
        authWebCustomTabs!!.bindCustomTabsService()
    }

    /**
     * One boolean resource picks the mode: only session cookies are removed (persistent ones
     * stay), or all cookies are removed. Either way the cookie store is then flushed.
     */
    fun clearCookies() {
        if (resources.getBoolean(R.bool.auth_wl_populate_auto_username_in_login_page)) {
            val cookieManager = CookieManager.getInstance()
            // remove only session cookies
            cookieManager.removeSessionCookies(null)
            cookieManager.flush()
        } else {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    /**
     * Dismiss failures are ignored and the field keeps its reference, so a later call dismisses
     * the same dialog again.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog!!.dismiss()
            } catch (ex: Exception) {
                // ignored
            }
        }
    }

    internal fun setAcceptThirdPartyCookies(webView: WebView) {
        // Third-party cookies for this web view are enabled only when the resource is true;
        // otherwise the platform default is left in place.
        if (resources.getBoolean(R.bool.auth_wl_accept_third_party_cookies)) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
    }

    /**
     * Always dismisses the current dialog first, so show=false acts as a plain dismiss. The new
     * dialog ignores outside touches but can be cancelled with back, which finishes the activity.
     */
    private fun showProgressDialog(message: CharSequence?, show: Boolean) {
        dismissProgressDialog()
        if (show) {
            progressDialog = ProgressDialog(this).apply {
                isIndeterminate = true
                setMessage(message)
                setCanceledOnTouchOutside(false)
                setCancelable(true)
                setOnCancelListener(this@AuthWebUiActivity)
                setOwnerActivity(this@AuthWebUiActivity)
            }
            showCustomDialog(progressDialog)
        }
    }

    /**
     * Posts to the UI thread and shows the dialog only if it has an owner activity that is not
     * finishing and it is not already visible. A dialog without an owner is never shown, and
     * exceptions from show() are logged.
     */
    fun showCustomDialog(dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        runOnUiThread(
            java.lang.Runnable {
                if (dialog.ownerActivity != null && dialog.ownerActivity?.isFinishing?.not() == true) {
                    if (!dialog.isShowing) {
                        try {
                            dialog.show()
                        } catch (ex: Exception) {
                            log.debug(LOG_TAG, "showCustomDialog, exc: %s", ex)
                        }
                    }
                } else {
                    log.debug(LOG_TAG, "showCustomDialog ignored")
                }
            })
    }

    fun showErrorDialog() {
        // Posted to the UI thread so it can be called from callbacks such as nonceCallback.
        runOnUiThread { dialogFactory.showDialog(this) }
    }

    /**
     * The locale string is encoded by converter before being passed as the language value, along
     * with the login redirect prefix, configured application id, client platform and the optional
     * extra query map from the intent.
     */
    protected open fun showLoginScreen(intent: Intent) {
        val authUrl = authWebConfiguration.getWebBaseUrl()
        log.debug(LOG_TAG, "showLoginScreen(), url: %s", authUrl)
        val defaultLanguage = getDefaultLocale()
        log.debug(LOG_TAG, "buildUrl for language %s", defaultLanguage)
        val language = converter.encode(defaultLanguage)

        val encodedLanguage = language
        log.debug(LOG_TAG, "buildUrl language value after encoding is %s", encodedLanguage)
        loadUrl(
            authUrl,
            PARAMETER_REDIRECT_HOST,
            authWebConfiguration.getApplicationIdentifier(),
            authWebConfiguration.getClientPlatform(),
            encodedLanguage,
            intent.getParcelableExtra<QueryMap?>(ADDITIONAL_QUERY_MAP)
        )
    }

    /**
     * An empty formatted URL shows the error dialog. Otherwise the logout page opens in a new
     * custom tab session; unlike loadUrl, there is no browser fallback here if starting it throws.
     */
    protected open fun showLogoutView(nonce: String) {
        val logoutUrl = getLogoutUrl(nonce)
        if (!logoutUrl.isEmpty()) {
            val customTabsIntent = authWebCustomTabs!!.newSession()
            val uri = Uri.parse(logoutUrl)
            customTabsIntent.intent.data = uri
            ContextCompat.startActivity(this, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } else {
            showErrorDialog()
        }
    }
}
