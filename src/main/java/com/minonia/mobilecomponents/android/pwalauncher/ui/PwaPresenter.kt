/*
 * Drives a web app hosted in a WebView. loadUrl wires the fragment's WebView with its clients,
 * settings and a JavaScript interface registered as "android", then picks the start URL from the
 * feature model and loads it. Messages to the page go through evaluateNotifyPwa, which serializes
 * a NotifyPwa with Gson and calls the page's notifyPWA function. notifyWeb installs
 * window.notifyProvider so the page can call back into the interface. The presenter attaches
 * itself to PwaModel so the model can send token messages. It keeps the view and the launcher
 * until the fragment clears them in onDestroy.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException
import com.minonia.mobilecomponents.android.pwalauncher.js.PwaJsInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.NotifyPwa
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDetailModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import java.io.InputStream
import java.net.URLEncoder

private const val TAG = "c"

class PwaPresenter(
    val log: Logger2,
    private val gson: Gson,
    private val pwaCallbackFactory: PwaJsInterface.Factory,
    private val pwaModel: PwaModel,
    private val languageRegionProvider: DescriptionProviderFactory
) {

    /**
     * Set by loadUrl and cleared by clearPwaView. Every use goes through a safe call, so scripts
     * sent after the fragment is destroyed are dropped.
     */
    var pwaView: PwaView? = null
        private set
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
        private set

    /**
     * Adds version number in the url path if PWA versioning is enabled and version is not empty
     * @param url PWA dashboard/photo detail url
     * @param version PWA version number
     * @return url with version number or empty string
     *
     * The url is split into scheme, host, first path segment and the rest of the path,
     * and "-version" is appended to the first path segment. For example
     * https://host.example/web/app/index.html with version 1.2.3 becomes
     * https://host.example/web-1.2.3/app/index.html
     */
    fun buildVersionedUrl(url: String, version: String?): String {

        return if (pwaModel.isPwaVersioningEnabled() && !version.isNullOrEmpty()) {
            val split = url.split("//", "/", limit = 4)
            if (split.size == 4) {
                "${split[0]}//${split[1]}/${split[2]}" + "-" + version + "/${split[3]}"
            } else ""
        } else url
    }


    fun notifyPwa(pwa: NotifyPwa) {
        evaluateNotifyPwa(pwa)
        // The view is marked as soon as the script is queued, not after the page has run it.
        pwaView?.markNotified()
    }

    fun evaluateNotifyPwa(pwa: NotifyPwa) {
        val json = gson.toJsonTree(pwa).asJsonObject
        // Adds a messageType property holding the type's value string. When the type is null, Gson
        // stores a JSON null.
        json.addProperty("messageType", pwa.pwaMessageType?.value)
        val jsonString = gson.toJson(json)
        log.b(TAG, "notifyPwa(), messageType: %s", pwa.pwaMessageType?.value)

        // The JSON text is placed directly into the script as an object literal, and
        // JSON.stringify turns it back into text, so notifyPWA receives a JSON string.
        val js = "notifyPWA(JSON.stringify(${jsonString}));"
        pwaView?.evaluate(js)
    }

    internal fun notifyWeb() {
        log.b(TAG, "notifyWeb()")

        // The page-side notifyProvider replaces a null or string MessageBody with an empty object,
        // then forwards the whole object as JSON to android.notifyProviderCallback. "android" is
        // the name loadUrl registers the interface under. For example, {MessageBody: "x"} arrives
        // as {"MessageBody":{}}.
        val js = """
            window.notifyProvider = function(objParam) {
             let messageBody = objParam.MessageBody
             let isString = value => typeof value === 'string';
             if(messageBody === null || isString(messageBody)){
                objParam.MessageBody = {} 
             }
              android.notifyProviderCallback(JSON.stringify(objParam)); 
                };
              """
        pwaView?.evaluate(js)
    }

    internal fun getQueryParamsForPhotoDetail(model: PwaDetailModel): String {

        val locale = languageRegionProvider.get()
        val queryLocale = "?locale=$locale"
        log.b(TAG, "getQueryParamsForPhotoDetail() locale: $locale, queryLocale: $queryLocale")

        var queryParams = queryLocale
        // Without a content token only the locale is sent, and style takes precedence over
        // mimeType. For example, locale en-US, token t1, repository r, no style and mimeType
        // image/jpeg give "?locale=en-US&content=t1&repo=r&mimeType=image/jpeg".
        model.contentToken?.let { contentToken ->
            val queryParam = model.style?.let { style -> "style=$style" } ?: "mimeType=${model.mimeType}"
            queryParams = "$queryLocale&content=$contentToken&repo=${model.repository}&$queryParam"
        }
        return queryParams
    }

    // Locale plus the deep link, if the feature model carries one
    private fun getQueryParams(): String {
        val locale = languageRegionProvider.get()
        var queryParams = "?locale=$locale"
        log.b(TAG, "getQueryParams() locale: $locale, queryLocale: $queryParams")

        pwaModel.pwaFeatureModel?.deepLinkModel?.let { deepLinkModel ->
            val parameter = deepLinkModel.parameter
            if (parameter != null) {
                // The feature/parameter pair is URL-encoded as one value. For example, "album" and
                // "a b" become "&link=album%2Fa+b".
                queryParams += "&link=" + URLEncoder.encode("${deepLinkModel.feature}/$parameter", "UTF-8")
            } else {
                // The identifier is used only when parameter is null, and it is appended without
                // encoding.
                deepLinkModel.identifier?.let { identifier ->
                    queryParams += "&link=${deepLinkModel.feature}/$identifier"
                }
            }
        }
        return queryParams
    }


    /**
     * Stores the view and launcher and attaches this presenter to the model before anything else,
     * so the model can send messages. The JavaScript interface is added before the URL loads, so
     * the page can reach it from its first script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrl(
        pwaView: PwaView,
        pwaFeatureModel: PwaFeatureModel?,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        log.b(TAG, "loadUrl()")

        this.pwaView = pwaView
        this.activityResultLauncher = activityResultLauncher
        pwaModel.pwaFeatureModel = pwaFeatureModel
        pwaModel.attachPresenter(this)
        // When the fragment has no WebView, all setup is skipped and only a log line is written.
        pwaView.webView?.apply {
            webViewClient = PwaWebViewClient(this@PwaPresenter)
            webChromeClient = PwaChromeClient(this@PwaPresenter)
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                mediaPlaybackRequiresUserGesture = false
            }
            isVerticalScrollBarEnabled = true

            requestFocus()
            addJavascriptInterface(pwaCallbackFactory.create(pwaView, pwaModel), "android")

            // Remote debugging of page contents follows the app's FLAG_DEBUGGABLE bit. It is on
            // only when that bit is set.
            val isDebugBuild = 0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            log.b(TAG, "loadUrl() isDebugBuild : " + isDebugBuild)
            WebView.setWebContentsDebuggingEnabled(isDebugBuild)

            log.b(TAG,"FeatureFlag pwaVersioning enabled %s ", pwaModel.isPwaVersioningEnabled())

            // A missing feature model or an empty dashboardUrl gives "". So does any versioning
            // that yields "", which all ends in the error branch below.
            val url = pwaModel.pwaFeatureModel?.run {
                val pwaVersion = version
                val featureDashboardUrl = dashboardUrl
                if (!featureDashboardUrl.isNullOrEmpty()) {
                    val versionDashboardUrl = buildVersionedUrl(featureDashboardUrl, pwaVersion)
                    val detailModel = pwaDetailModel
                    // With a detail model, a non-empty photoDetailUrl takes the place of the
                    // dashboard URL. Both paths use the photo detail query. The versioned
                    // dashboard URL is still computed even when it goes unused.
                    if (detailModel != null) {
                        val featurePhotoDetailUrl = photoDetailUrl
                        if (featurePhotoDetailUrl.isNullOrEmpty()) {
                            if (versionDashboardUrl.isNotEmpty()) {
                                "$versionDashboardUrl${getQueryParamsForPhotoDetail(detailModel)}"
                            } else ""
                        } else {
                            val versionPhotoDetailUrl = buildVersionedUrl(featurePhotoDetailUrl, pwaVersion)
                            if (versionPhotoDetailUrl.isNotEmpty()) {
                                "$versionPhotoDetailUrl${getQueryParamsForPhotoDetail(detailModel)}"
                            } else ""
                        }
                    } else if (versionDashboardUrl.isNotEmpty()) "$versionDashboardUrl${getQueryParams()}" else ""
                } else ""

            } ?: ""


            if (url.isNotEmpty()) {
                log.b(TAG, "loadUrl(), $url ")
                loadUrl(url)
            } else {
                // The host listener receives PwaException(1) only when the fragment is still
                // attached to an activity; otherwise the failure is only logged.
                log.d(TAG, "ERROR in loadUrl() dashboardUrl is empty")
                val e = PwaException(1)
                val activity = pwaView.activity
                activity?.let {
                    PwaView.pwaViewListener.handleException(it, e)
                }
            }
        } ?: log.d(TAG, "WebView is not initialized")
    }

    fun clearActivityResultLauncher() {
        activityResultLauncher = null
    }

    fun clearPwaView() {
        pwaView = null
    }

    companion object {

        /**
         * Builds a response with null encoding and null headers. The platform constructor rejects
         * an empty reason phrase, so every caller passes one.
         */
        fun createResponse(mimeType: String?,
                           statusCode: Int,
                           reasonPhrase: String,
                           inputStream: InputStream?): WebResourceResponse {
            return WebResourceResponse(mimeType, null, statusCode, reasonPhrase, null, inputStream)
        }
    }
}
