/*
 * Hosts a browser-based puzzle game in a WebView, serving its page and scripts from app assets and
 * the puzzle image from a cache subfolder under a virtual https origin. onCreate injects
 * dependencies, fixes the orientation, reads the image path and origin extras, installs the
 * asset-loading client and a JavaScript bridge, then loads the game page with the device language.
 * The page calls back through the bridge to report events for analytics, hide the spinner, ask for
 * printing, report its state and exit. The last state it reports decides what the back button
 * does, and exiting returns puzzleResponse as the activity result.
 */
package com.minonia.android.photopuzzle.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.j
import androidx.webkit.WebViewAssetLoader
import com.att.personalcloud.R
import com.google.gson.Gson
import com.minonia.android.photopuzzle.model.PostPuzzleAction
import com.minonia.android.photopuzzle.model.PuzzleEvent
import com.minonia.android.photopuzzle.model.PuzzleResponse
import com.minonia.android.util.Logger
import com.minonia.mockable.java.io.FileFactory
import java.io.File

@Suppress("TooManyFunctions")
class PuzzleViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBarWeb: ProgressBar
    lateinit var log: Logger
    lateinit var puzzlePlayAnalayticsManager: PuzzlePlayAnalyticsManager
    lateinit var puzzleLaunchable: PuzzleLaunchable
    /**
     * Sent back as the "puzzle_response" result extra on exit; starts as the NONE action.
     */
    internal var puzzleResponse = PuzzleResponse(PostPuzzleAction.NONE)

    private var imageUrl: String = ""
    private var imageOrigin: String = ""
    /**
     * Last state number the page pushed through setState; onBackPressed reads it and the print
     * launcher receives it as an extra.
     */
    private var puzzleState: Int = 0
    lateinit var fileFactory: FileFactory

    @SuppressLint("MissingSuperCall", "SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Super is reached through a wrapper method, which is why the missing-super-call lint
        // check is suppressed above.
        superOnCreate(savedInstanceState)
        // Must run before log, fileFactory or puzzleLaunchable are touched; the orientation step
        // just below already uses log and isTablet.
        inject()
        setContentView(R.layout.puzzle)
        setCurrentOrientationOfDevice()
        // Missing extras become empty strings, so the bridge's image URL then points at the bare
        // origin root.
        imageUrl = intent?.getStringExtra(PUZZLE_IMAGE_PATH) ?: ""
        imageOrigin = (intent?.getStringExtra(ORIGIN) ?: "")
        webView = findViewById(R.id.photo_puzzle_web_view)
        webView.setBackgroundColor(getColor(R.color.photo_puzzle_background_color))
        progressBarWeb = findViewById(R.id.progressBarWeb)

        val webSettings = webView.settings
        // The client must be in place before loadUrl so requests to the appassets origin are
        // answered from local storage.
        webView.webViewClient = PuzzleWebViewClient(getWebViewAssetLoader())

        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportZoom(true)
        webView.isClickable = true
        webSettings.setUseWideViewPort(true)
        WebView.setWebContentsDebuggingEnabled(false)
        webView.isLongClickable = true
        webView.addJavascriptInterface(
                JsBridge("https://appassets.androidplatform.net/$imageUrl"),
                "JSObject"
        )
        webSettings.javaScriptEnabled = true
        // The language query parameter is a bare code such as "en", taken from getCurrentLocale.
        val url = "https://appassets.androidplatform.net/assets/game/index.html?appBundlePath=/assets/game/js&language=${getCurrentLocale()}"
        log.d(LOG_TAG, "url with query params: $url")
        webView.loadUrl(url)
    }

    private fun getWebViewAssetLoader(): WebViewAssetLoader {
        // Requests under /assets/ are read from the APK assets and those under /puzzle/ from the
        // puzzle cache folder; all other paths are not handled.
        return WebViewAssetLoader.Builder()
                .addPathHandler(
                        ASSETS_DIRECTORY,
                        getAssetsPathHandler()
                )
                .addPathHandler(
                        PUZZLE_INTERNAL_STORAGE_DIRECTORY,
                        getInternalStoragePathHandler()
                )
                .build()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        superOnDestroy()
        // Clears the WebView cache, including disk files, before the view is released.
        webView.clearCache(true)
        webView.destroy()
    }

    fun getAssetsPathHandler(): WebViewAssetLoader.AssetsPathHandler {
        return WebViewAssetLoader.AssetsPathHandler(this)
    }

    fun getInternalStoragePathHandler(): WebViewAssetLoader.InternalStoragePathHandler {
        // Roots the /puzzle/ path handler at the "puzzle" subfolder of the app cache directory.
        val puzzleInternalStorage = fileFactory.run {
            File(cacheDir, PUZZLE_STORAGE_DIRECTORY)
        }
        return WebViewAssetLoader.InternalStoragePathHandler(this, puzzleInternalStorage)
    }

    private fun setCurrentOrientationOfDevice() {
        // Only a phone held in portrait is locked to sensor portrait; tablets and phones in
        // landscape get sensor landscape.
        requestedOrientation =
                if (!isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
        log.d(LOG_TAG, "setCurrentOrientationOfDevice: $requestedOrientation")
    }

    inner class PuzzleWebViewClient(private val assetLoader: WebViewAssetLoader) :
            WebViewClient() {
        override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
        ): WebResourceResponse? {
            // Returns null for URLs no handler matches, so the WebView then loads those itself.
            return assetLoader.shouldInterceptRequest(request.url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            log.d(LOG_TAG, "onPageStarted($url)")
            // Shown at every page start and hidden only when the page calls dismissProgressBar.
            progressBarWeb.visibility = View.VISIBLE
        }
    }

    internal fun startPrintPuzzleLauncher() {
        val printPuzzleIntent = Intent(this, PrintPuzzleLaunchActivity::class.java).apply {
            // Passes the last state the page reported to the print flow.
            putExtra("puzzle_state", puzzleState)
        }
        startActivity(printPuzzleIntent)
    }

    internal fun dismissProgress() {
        // Bridge methods run on a WebView background thread, so the view change is posted to the
        // UI thread.
        runOnUiThread {
            progressBarWeb.visibility = View.GONE
        }
    }

    private fun parseEvent(event: PuzzleEvent) {
        // Event names are compared with string resources; any name matching neither is ignored.
        val labelEventPuzzleStarted = getString(R.string.event_puzzle_started)
        val labelEventPuzzleCompleted = getString(R.string.event_puzzle_completed)
        val eventName = event.name()
        when (eventName) {
            labelEventPuzzleStarted -> {
                log.d(LOG_TAG, " Puzzle started event")
                puzzlePlayAnalayticsManager.onPuzzleStarted(imageOrigin)
            }

            labelEventPuzzleCompleted -> {
                // Only completed events carry a result that is forwarded to analytics.
                val result = event.result()
                log.d(LOG_TAG, " Puzzle completed event")
                puzzlePlayAnalayticsManager.onPuzzleCompleted(result, event)
            }
        }
    }

    internal fun exitPuzzleGame() {
        // Reached from both the bridge and the back button; sets RESULT_OK with the current
        // response and closes the activity.
        val resultIntent = createIntent()
        log.d(LOG_TAG, "puzzleResponse :%s ", puzzleResponse)
        resultIntent.putExtra("puzzle_response", puzzleResponse)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    // Exposed to the puzzle page under the name "JSObject".
    inner class JsBridge constructor(
            private val imageUri: String
    ) {
        @JavascriptInterface
        fun sendPuzzleEvent(jsonString: String) {
            // Each call builds a fresh Gson through the gson getter.
            val event: PuzzleEvent = gson.fromJson(jsonString, PuzzleEvent::class.java)
            log.d(LOG_TAG, " jsonEvent:%s, event name: %s", jsonString, event.name())
            parseEvent(event)
        }

        @JavascriptInterface
        fun launchPrintService() {
            log.d(LOG_TAG, " launch Print Service ")
            startPrintPuzzleLauncher()
        }

        @JavascriptInterface
        fun setState(state: Int) {
            // Values 5, 6 and 7 change back-button handling; any other value leaves it at the
            // default.
            puzzleState = state
        }

        @JavascriptInterface
        fun dismissProgressBar() {
            log.d(LOG_TAG, "dismissProgressBar")
            dismissProgress()
        }

        @JavascriptInterface
        fun exitGame() {
            exitPuzzleGame()
        }

        @JavascriptInterface
        fun isTabletDevice(): Boolean {
            return isTablet()
        }

        @JavascriptInterface
        fun getImageUrl(): String {
            return imageUri
        }

        @JavascriptInterface
        @Suppress("LogNotTimber")
        fun isPrintPuzzleEnabled(): String {
            // The page receives the flag as the text "true" or "false".
            val isPrintPuzzleEnabled = puzzleLaunchable.isPrintPuzzleEnabled().toString()
            log.d(LOG_TAG, " isPrintPuzzleEnabled: %s", isPrintPuzzleEnabled)
            return isPrintPuzzleEnabled
        }
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the WebView's history and page state that onSaveInstanceState stored in the
        // same bundle.
        webView.restoreState(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onSaveInstanceState(outState: Bundle) {
        // Super is called through a wrapper, matching the suppressed lint check above.
        superOnSaveInstanceState(outState)
        webView.saveState(outState)
    }

    internal fun isTablet(): Boolean {
        return puzzleLaunchable.isTablet()
    }

    internal fun inject() {
        j.o(this)
    }

    internal fun createIntent(): Intent {
        return Intent()
    }

    internal val gson: Gson
        get() = Gson()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        log.d(LOG_TAG, "onConfigurationChanged: ${newConfig.orientation}")
    }

    override fun onBackPressed() {
        // State 5 asks the page to show its confirmation panel, 6 exits with the result, 7 closes
        // the panel, and any other state uses the default back behavior.
        when (puzzleState) {
            STATE_PUZZLE_PLAY -> {
                // No callback is passed, so whatever the script returns is discarded.
                webView.evaluateJavascript("showAreSurePanel();", null)
            }

            STATE_DONE_OPTIONS_SCREEN -> {
                exitPuzzleGame()
            }

            STATE_PUZZLE_PLAY_EXIT_PROMPT -> {
                webView.evaluateJavascript("closeAreSurePanel();", null)
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    internal fun getCurrentLocale(): String {
        // Uses the language code of the highest-priority locale only, without region.
        return resources.configuration.locales[0].language
    }

    fun superOnCreate(bundle: Bundle?) {
        // Lets onCreate call the superclass implementation through an overridable method.
        super.onCreate(bundle)
    }

    fun superOnDestroy() {
        super.onDestroy()
    }

    fun superOnSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val PUZZLE_IMAGE_PATH = "puzzle_image_path"
        const val ORIGIN = "Origin"

        private const val LOG_TAG = "PuzzleViewActivity"

        /**
         * These numbers must equal the values the page sends through setState for onBackPressed to
         * match them.
         */
        private const val STATE_PUZZLE_PLAY = 5
        private const val STATE_DONE_OPTIONS_SCREEN = 6
        private const val STATE_PUZZLE_PLAY_EXIT_PROMPT = 7

        /**
         * Path prefixes must start and end with a slash for WebViewAssetLoader to accept them.
         */
        private const val ASSETS_DIRECTORY = "/assets/"
        private const val PUZZLE_INTERNAL_STORAGE_DIRECTORY = "/puzzle/"
        private const val PUZZLE_STORAGE_DIRECTORY = "puzzle"
    }
}
