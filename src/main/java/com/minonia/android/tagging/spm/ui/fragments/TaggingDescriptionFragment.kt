/*
 * Shows a web page in the fragment, loading the configured spmToken value as its URL once the view
 * is built. The WebViewClient swaps a progress bar and the WebView as pages start and finish. It
 * reports main-frame load errors to the enrollment presenter, keeps http and https links in the
 * same WebView and sends other schemes to an external view intent. Injection in onCreate must
 * finish before onCreateView, since both the client and the load read injected fields.
 */
package com.minonia.android.tagging.spm.ui.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.tagging.spm.TaggingSpmConfig
import com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Inject

class TaggingDescriptionFragment : Fragment() {

    @field:Inject
    internal lateinit var presenter: TaggingEnrollmentPresenter
    @field:Inject
    internal lateinit var configuration: TaggingSpmConfig
    @Inject
    internal lateinit var log: Logger2
    @Inject
    internal lateinit var intentFactory: IntentFactory

    /* Overridden Methods ====================================================================================================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit fields, which onCreateView and the web callbacks read; touching
        // presenter, configuration or log before this call throws
        // UninitializedPropertyAccessException.
        DependencyInjector.inject(this, activity)
    }

    /**
     * Suppressed because JavaScript is turned on for the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tagging_spm_tagging_description_fragment, container, false)
        val web = view.findViewById<WebView>(R.id.webView)
        val ws = web.settings
        ws.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient()
        {
            override fun onPageFinished(view: WebView?, url: String?)
            {
                // getView() can be null when a callback arrives after the view is destroyed; then
                // nothing is toggled.
                getView()?.let {
                    it.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    it.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
            {
                // Every page start hides the WebView behind the progress bar until the matching
                // onPageFinished shows it again.
                getView()?.let {
                    it.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    it.findViewById<WebView>(R.id.webView).visibility = View.GONE
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
            {
                // Only main-frame failures are reported; errors on images, scripts or other
                // subresources leave the page as it is.
                if (request?.isForMainFrame == true) {
                    presenter.showDescriptionError()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
            {
                val url = request?.url?.toString() ?: ""

                // Web links are loaded here by hand, and the true returned below stops the WebView
                // from also loading them itself.
                if (url.startsWith("http:") || url.startsWith("https:"))
                {
                    view?.loadUrl(url)
                }
                else
                {
                    try
                    {
                        // A null URL becomes an empty string above, falls into this branch, starts
                        // nothing and still returns true.
                        if (request?.url != null) {
                            startActivity(IntentFactory.createViewIntent(request.url))
                        }
                    }
                    catch (e: ActivityNotFoundException)
                    {
                        log.error(TAG, "Exception in shouldOverrideUrlLoading()", e)
                        // When no app handles the scheme, returning false lets the WebView try to
                        // load the URL itself.
                        return false
                    }
                }
                return true
            }
        }

        val token = configuration.spmToken
        web.loadUrl(token)

        return view
    }

    companion object {

        private val TAG: String = TaggingDescriptionFragment::class.java.simpleName
    }
}
