/*
 * Base screen that shows a web page inside a SecureWebView with a styled action bar title. All the
 * lateinit fields must be assigned before inflateView runs. inflateView then sets the title,
 * installs a WebViewUrlClient that routes links and drives the progress bar, and turns on zoom.
 * Each configuration update reloads urlToBeLoadedString, and the back key walks the web view's
 * history before falling back to default handling.
 */
package com.minonia.android.features.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import com.minonia.mockable.android.content.IntentFactory

abstract class WebViewActivity : AbstractSncConfigActivity() {
    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before being
     * assigned. configurationUpdated, inflateView and onKeyDown each read several of them.
     */
    lateinit var appApiConfigManager: AppConfig
    lateinit var customTypefaceSpan: RobotoTypefaceSpan
    lateinit var fontNames: UxMarker
    lateinit var intentFactory: IntentFactory
    lateinit var localizedUrlHelper: LocalizationUrlProvider
    lateinit var progressBar: ProgressBar
    lateinit var secureWebView: SecureWebView
    lateinit var titleText: String
    lateinit var urlToBeLoadedString: String

    /**
     * Calls the superclass onCreate on behalf of onCreate below, so the super call still happens
     * even though onCreate does not make it directly.
     */
    fun activityOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun configurationUpdated() {
        // Posts the load to the main thread because WebView must only be used from the thread that
        // created it. urlToBeLoadedString must already be set when this runs.
        runOnUiThread { secureWebView.loadUrl(urlToBeLoadedString) }
    }

    fun getSpannableString(sequence: CharSequence): SpannableString {
        return SpannableString(sequence)
    }

    /**
     * Wraps the title and applies the shared customTypefaceSpan across its full length, so a
     * four-character title gets the span from 0 to 4. The same span instance is reused on every
     * call.
     */
    fun getSpannableStringForActionBar(sequence: CharSequence): SpannableString {
        val spannableString = getSpannableString(sequence)
        val robotoTypefaceSpan = customTypefaceSpan
        fontNames.javaClass
        robotoTypefaceSpan.loadTypeface("Roboto-Medium.ttf")
        spannableString.setSpan(robotoTypefaceSpan, 0, spannableString.length, 33)
        return spannableString
    }

    override fun hideProgress() {
    }

    fun inflateView() {
        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setHomeActionContentDescription(R.string.back)
            supportActionBar.setCustomView(R.layout.action_bar_custom_layout)
            // show home, home-as-up and the custom view
            supportActionBar.setDisplayOptions(22)
            val spannableStringForActionBar = getSpannableStringForActionBar(titleText)
            val customView: View? = supportActionBar.customView
            // Only a FontTextView gets the styled title; any other custom view is left unchanged.
            if (customView != null && customView is FontTextView) {
                customView.setText(spannableStringForActionBar)
            }
        }
        val webView: WebView = secureWebView
        // The client receives this activity and progressBar, so link routing and the loading
        // indicator are handled there rather than here.
        webView.webViewClient = WebViewUrlClient(appApiConfigManager, featureManagerProvider, intentFactory, this, log, progressBar)
        val settings: WebSettings = secureWebView.settings
        // Pinch zoom works through the built-in controls, while their on-screen buttons stay
        // hidden.
        settings.setSupportZoom(true)
        settings.displayZoomControls = false
        settings.builtInZoomControls = true
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(bundle: Bundle?) {
        activityOnCreate(bundle)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // back key navigates inside the web view history first
        if (4 == keyCode && secureWebView.canGoBack()) {
            secureWebView.goBack()
            // Returning true consumes the key, so the superclass's own back handling runs only
            // once the history is empty.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
