/*
 * Declares a logger holder that keeps only the Logger2 it receives.
 */
package com.minonia.android.features.webview

import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

class WebViewLogger(private val log: Logger2, intentFactory: IntentFactory)
