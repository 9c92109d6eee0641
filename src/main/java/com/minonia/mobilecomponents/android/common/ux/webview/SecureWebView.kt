package com.minonia.mobilecomponents.android.common.ux.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class SecureWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // This runs after whichever super constructor was chosen, so every instance has these
        // settings before any caller can load content.
        applySecureSettings()
    }

    fun applySecureSettings() {
        settings?.run {
            javaScriptEnabled = true
            safeBrowsingEnabled = true
            allowFileAccess = false
        }
    }

    override fun loadUrl(url: String) {
        // The prefix check is case-sensitive, and a URL that does not match is dropped silently,
        // with no callback or exception.
        if (url.startsWith("https://")) {
            super.loadUrl(url)
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (url.startsWith("https://")) {
            super.loadUrl(url, additionalHttpHeaders)
        }
    }
}
