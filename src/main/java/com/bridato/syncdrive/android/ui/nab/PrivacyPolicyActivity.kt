/*
 * Shows a web page chosen by intent extras, which give a screen title, a link and a link type that
 * getUrlFromType turns into the URL to load. configurationUpdated reloads the page on the UI
 * thread from the same link and type.
 */
package com.bridato.syncdrive.android.ui.nab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.att.personalcloud.R
import com.minonia.android.features.webview.WebViewActivity
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils

class PrivacyPolicyActivity : WebViewActivity() {
    lateinit var webLink: String
    /**
     * Holds one of the companion's URL_ constants and defaults to URL_WEB when the extra is
     * absent.
     */
    var urlType = 0

    override fun configurationUpdated() {
        // Resolves the URL again instead of reusing urlToBeLoadedString, so values read after the
        // update are used.
        runOnUiThread { secureWebView.loadUrl(getUrlFromType(webLink, urlType)) }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Calls activityOnCreate in place of super.onCreate, which is why the missing-super lint
        // check is suppressed.
        activityOnCreate(savedInstanceState)
        setContentView(R.layout.terms_of_service)
        progressBar = findViewById(R.id.progress)
        secureWebView = findViewById(R.id.webView)

        titleText = intent.getStringExtra("screen_title_extra") ?: resources.getString(R.string.privacy_policy)
        webLink = intent.getStringExtra("web_link_url_extra") ?: ""
        urlType = intent.getIntExtra("web_link_url_type", URL_WEB)
        urlToBeLoadedString = getUrlFromType(webLink, urlType)

        WindowInsetsUtils.applyInsetsById(this, R.id.relative_terms_of_service)
        inflateView()
        setupAccessibilityForBackButton()
    }

    fun setupAccessibilityForBackButton() {
        supportFragmentManager.executePendingTransactions()
        val rootLayout = findViewById<View>(R.id.relative_terms_of_service)
        if (rootLayout != null) {
            ViewCompat.setAccessibilityPaneTitle(rootLayout, "")
        }
    }

    /**
     * URL_WEB and any id outside 1 to 5 fall through to webLink, so type 3 loads ccpaUrl2 and type
     * 9 loads the link that was passed in.
     */
    fun getUrlFromType(webLink: String, linkTypeId: Int): String {
        return when (linkTypeId) {
            URL_PRIVACY_POLICY -> localizedUrlHelper.getPrivacyPolicyUrl()
            URL_PRIVACY_POLICY_FULL -> localizedUrlHelper.getPrivacyPolicyFullUrl()!!
            URL_CCPA -> mApiConfigManager.ccpaUrl2
            URL_CALIFORNIA_PRIVACY_NOTICE -> localizedUrlHelper.getCaliforniaPrivacyNoticeUrl()
            URL_HEALTH_PRIVACY_NOTICE -> localizedUrlHelper.getHealthPrivacyNoticeUrl()
            else -> webLink
        }
    }

    companion object {
        const val URL_WEB = 0
        const val URL_PRIVACY_POLICY = 1
        const val URL_PRIVACY_POLICY_FULL = 2
        const val URL_CCPA = 3
        const val URL_CALIFORNIA_PRIVACY_NOTICE = 4
        const val URL_HEALTH_PRIVACY_NOTICE = 5
    }
}
