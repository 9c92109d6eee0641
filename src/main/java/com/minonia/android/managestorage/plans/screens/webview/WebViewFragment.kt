/*
 * Shows a titled web page in the manage-storage flow, using the fragment arguments "url_key",
 * "title_key" and "dark_mode". onViewCreated injects log and setupModeHelper first, because both
 * are lateinit and ManageStorageWebViewClient reads them while it handles links. It then makes the
 * toolbar the support action bar, attaches the link client, loads the URL and sets the title. In
 * dark mode it also recolours the backgrounds, the bar and the title text.
 */
package com.minonia.android.managestorage.plans.screens.webview

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView

class WebViewFragment : Fragment() {

    /**
     * Filled by DependencyInjector.inject in onViewCreated, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var log: Logger2

    lateinit var setupModeHelper: StorageSetupCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mange_storage_web_view_fragment_layout,
                container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DependencyInjector.inject(this@WebViewFragment, activity)

        val toolbar = view.findViewById<Toolbar>(R.id.manage_storage_webview_toolbar)
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(toolbar)
        val webView = view.findViewById<SecureWebView>(R.id.manage_storage_web_view)
        val fragmentMainLayout = view.findViewById<LinearLayout>(R.id.manage_storage_fragment)

        // A null Bundle gives null and a missing key gives false, so dark mode applies only when
        // the flag is explicitly true.
        val darkMode = arguments?.getBoolean("dark_mode")
        if (darkMode == true) {
            val backgroundColor = resources.getColor(R.color.commonux_text_black, null)
            webView.setBackgroundColor(backgroundColor)
            fragmentMainLayout.setBackgroundColor(backgroundColor)
        }

        webView?.apply {
            // Installed before loadUrl, so links followed from the first page already pass through
            // the client.
            webViewClient = ManageStorageWebViewClient(this@WebViewFragment)
            arguments?.let {
                val url = it.getString("url_key", null)
                // An empty URL is handled like a missing one: it is only logged, and nothing is
                // loaded into the view.
                if (url == null || url.isEmpty()) {
                    log.d(TAG, "url is null or empty")
                } else {
                    loadUrl(url)
                }
            }
        }

        val pageTitle = arguments?.getString("title_key")
        activity?.title = pageTitle

        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = pageTitle
            show()
        }

        if (arguments?.getBoolean("dark_mode") == true) {
            actionBar?.setBackgroundDrawable(ColorDrawable(
                resources.getColor(R.color.commonux_text_black, null)))
            // For setting the title color to white explicitly
            actionBar?.apply {
                // Reads back the title set just above, so the span covers the current page title;
                // a null title becomes an empty string, and the span then covers zero characters.
                val title = this.title
                val textcolorWhite = resources.getColor(R.color.text_white, null)
                val newTitle = SpannableString(title ?: "")
                newTitle.setSpan(ForegroundColorSpan(textcolorWhite), 0, newTitle.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                actionBar?.setTitle(newTitle) // again set the new coloured
            }
        }
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }
}
