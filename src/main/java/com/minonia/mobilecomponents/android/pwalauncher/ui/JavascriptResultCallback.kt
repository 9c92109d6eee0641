/*
 * Logs, through the owning view's logger, each value a WebView evaluateJavascript call returns.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui

import android.webkit.ValueCallback

private const val TAG = "d"

class JavascriptResultCallback(val pwaView: PwaView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        pwaView.log.b(TAG, "evaluateJavascript() -> %s", value)
    }
}
