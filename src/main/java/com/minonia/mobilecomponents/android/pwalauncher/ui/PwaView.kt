/*
 * A fragment that hosts the web app's WebView. Its logger and presenter are injected in onAttach.
 * In onViewCreated it finds the WebView and asks the presenter to load the feature model from its
 * arguments. It runs the presenter's JavaScript on the main dispatcher, relays file chooser
 * results from an activity result launcher back to the page, and records whether a message has
 * been sent. Back press handling is bound to the view lifecycle. onDestroyView and onDestroy drop
 * the WebView and the presenter's references to this fragment.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaHostInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private const val TAG = "d"

class PwaView : Fragment(), CoroutineScope {

    lateinit var log: Logger2
    lateinit var pwaPresenter: PwaPresenter

    var webView: WebView? = null
        private set
    /**
     * Holds the pending file chooser answer, which the result launcher delivers once and then
     * clears.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var notified = false
    private var backPressedCallback: PwaBackPressCallback? = null
    /**
     * Serves as the whole coroutineContext. With no Job in it, launched blocks are not cancelled
     * with the fragment; after onDestroyView the null webView turns them into no-ops.
     */
    private val coroutineScope = DispatcherProvider().mainDispatcher

    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * is created. parseResult yields the chosen URIs, or null when the user cancels.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        fileChooserCallback?.let {
            it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(activityResult.resultCode, activityResult.data))
            // Cleared so the same callback is never answered twice.
            fileChooserCallback = null
        }
    }

    companion object {
        /**
         * Shared by every instance and set in newInstance. Reading it before any newInstance call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var pwaViewListener: PwaHostInterface

        fun newInstance(
            pwaFeatureModel: PwaFeatureModel,
            pwaViewListener: PwaHostInterface
        ): PwaView {
            val args = Bundle()
            // This key must match the one onViewCreated reads back.
            args.putParcelable("pwaFeatureSncModel", pwaFeatureModel)
            val fragment = PwaView()
            fragment.arguments = args
            this.pwaViewListener = pwaViewListener
            return fragment
        }
    }

    override val coroutineContext: CoroutineContext get() = coroutineScope

    fun attachBackPressCallback(activity: FragmentActivity) {
        // Removing the previous callback keeps only one registered. Adding with viewLifecycleOwner
        // removes it when the view is destroyed, which means a view must exist when this is
        // called.
        backPressedCallback?.remove()
        backPressedCallback = PwaBackPressCallback(this).also {
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    fun isNotified(): Boolean = notified

    fun markNotified() {
        notified = true
    }

    fun evaluate(javascript: String) {
        // WebView methods must run on the UI thread, so the script is posted to the main
        // dispatcher.
        launch {
            webView?.evaluateJavascript(javascript, JavascriptResultCallback(this@PwaView))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the lateinit log and pwaPresenter, which onViewCreated uses.
        DependencyInjector.inject(this, activity)
    }

    fun setFileChooserCallback(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pwa_launcher_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, queued evaluate calls find no WebView and do nothing.
        webView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter may outlive this fragment, so its references to the view and launcher are
        // dropped here.
        pwaPresenter.clearPwaView()
        pwaPresenter.clearActivityResultLauncher()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log.b(TAG, "onViewCreated()")

        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.pwaWebView)
        // When the arguments are missing, nothing is loaded, but back press handling is still
        // registered.
        arguments?.getParcelableCompat("pwaFeatureSncModel", PwaFeatureModel::class.java)?.let { pwaFeatureSncModel ->
            pwaPresenter.loadUrl(this, pwaFeatureSncModel, activityResultLauncher)
        }
        registerBackPressCallback()
    }

    // Helper method to register back press callback
    fun registerBackPressCallback() {
        activity?.let { activity ->
            if (!isDetached && !isRemoving) {
                log.b(TAG, "registering back press callback")
                activity.runOnUiThread {
                    attachBackPressCallback(activity)
                }
            }
        }
    }
}
