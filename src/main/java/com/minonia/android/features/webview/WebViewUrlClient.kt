/*
 * Web view client that shows the progress bar while a page loads and hides it when the page
 * finishes. Link taps stay inside the same web view only for https URLs that AppConfig does not
 * classify as PDFs under the current file-check flag. Every other URL is sent to an external app
 * through a view intent launched from the activity.
 */
package com.minonia.android.features.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

class WebViewUrlClient(
    private var apiConfigManager: AppConfig,
    private var featureManagerProvider: Provider<FeatureConfig>,
    private val intentFactory: IntentFactory,
    private val activity: WebViewActivity,
    private var log: Logger2,
    private val progressBar: ProgressBar,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // INVISIBLE, so the bar keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE)
    }

    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        progressBar.setVisibility(View.VISIBLE)
    }

    /**
     * Returning true tells WebView the navigation was handled here, while false lets WebView load
     * the URL itself, which happens only when no app can open it. A null request or URL is
     * swallowed with true.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        if (request != null && request.url != null) {
            val url = request.url.toString()
            val featureConfig = featureManagerProvider.get()
            // https links that are not files stay inside the web view
            if (url.startsWith("https:", false)) {
                // The flag is looked up through the provider on each call and passed to the PDF
                // check.
                val fileCheckEnabled = featureConfig.isFeatureEnabled("enable_url_file_check")
                if (!apiConfigManager.isPdfUrl(url, fileCheckEnabled)) {
                    view.loadUrl(url)
                    return true
                }
            }
            // everything else is handed to an external app
            try {
                // For example, a mailto: link is parsed and launched as a view intent.
                val uri = Uri.parse(url)
                val intent: Intent = IntentFactory.createViewIntent(uri)
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                log.error("a", "Exception in shouldOverrideUrlLoading()", e)
                return false
            }
        }
        return true
    }
}
