/*
 * Reads a page URL from the fragment arguments in onCreate and renders DeleteMyAccountComposable
 * in a ComposeView with that URL, this fragment and the feature config provider. onKey lets the
 * back key step back through web history.
 */
package com.minonia.android.myaccount.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import javax.inject.Provider

class MyAccountWebViewFragment(internal val featureManagerProvider: Provider<FeatureConfig>): Fragment(), View.OnKeyListener {

    private val webViewUrlArgKey = "web_view_url"
    internal var webViewUrl: String? = null

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no value under the key; onCreate runs before
        // onCreateView, so the composable sees this value.
        webViewUrl = arguments?.getString(webViewUrlArgKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no parent container, no view is created.
        container ?: return null
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            val deleteMyAccountComposable = DeleteMyAccountComposable()
            // The setContent lambda has no receiver, so this is the fragment.
            deleteMyAccountComposable.DeleteMyAccountScreen(webViewUrl,this, featureManagerProvider)
        }
        return composeView
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // And the back press is for back navigation on webview
        if (KeyEvent.KEYCODE_BACK == keyCode && v is WebView && v.canGoBack()) {
            v.goBack()
            return true
        }
        return false
    }
}
