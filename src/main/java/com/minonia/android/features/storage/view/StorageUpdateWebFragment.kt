/*
 * Shows a storage upgrade page in a SecureWebView, taking the presenter from the host activity and
 * the URL from the fragment arguments. Once the view exists it sets the presenter's user agent,
 * widens the viewport and turns on DOM storage when a feature flag is on, attaches the chrome and
 * page clients and loads the URL. Every load, including navigations that StorageWebViewClient
 * sends back, goes through loadUpgradePage. That method shows the spinner and then either loads
 * the page or asks the presenter for its error dialog.
 */
package com.minonia.android.features.storage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.storage.presenter.StorageMeterPresenter
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import com.minonia.mockable.android.text.TextWrapper
import javax.inject.Inject

class StorageUpdateWebFragment: BaseInjectableFragment() {

    private lateinit var webView: SecureWebView

    private lateinit var progressBar: ProgressBar

    private var upgradeUrl : String? = null

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var textUtils: TextWrapper

    @Inject
    lateinit var reachability: ReachabilityMonitor

    /**
     * Not private because StorageWebViewClient reaches the presenter through it.
     */
    lateinit var storageManagementPresentable: StorageMeterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storageManagementPresentable = (activity as StorageManagementActivity).storageManagementPresentable
        // Null when there are no arguments or no upgradeUrl entry.
        upgradeUrl = arguments?.getString("upgradeUrl")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.storage_update_web_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.updateStorageWebView)
        progressBar = view.findViewById(R.id.updateProgressBar)
        with(webView.settings) {
            userAgentString = storageManagementPresentable.userAgent
            // Otherwise the WebView keeps its default viewport and DOM storage settings.
            if (featureManagerProvider.get().isFeatureEnabled("domStorageWebViewEnabled")) {
                useWideViewPort = true;
                domStorageEnabled = true;
            }
        }
        // Both clients hold this fragment so they can call back into it.
        webView.webChromeClient = StorageMeterWebChromeClient(this)
        webView.webViewClient = StorageWebViewClient(this)
        loadUpgradePage(upgradeUrl)
    }

    fun loadUpgradePage(url: String?) {
        showProgressBar()
        // Loads only when the monitor allows network for "Any" and textUtils does not find the URL
        // empty; in every other case the presenter shows its error dialog.
        if(reachability.isNetworkAllowed("Any") && !textUtils.isEmpty(url)){
            webView.loadUrl(url.toString())
        }else{
            storageManagementPresentable.showErrorDialog()
        }
    }

    /**
     * Called from the web clients, for example by StorageWebViewClient on a main-frame error.
     */
    fun hideProgressBar(){
        progressBar.visibility = View.GONE
    }

    fun showProgressBar(){
        progressBar.visibility = View.VISIBLE
    }
}
