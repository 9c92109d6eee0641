/*
 * Receives JSON messages from page JavaScript through a WebView bridge method and dispatches them.
 * Each message is parsed with Gson into a PwaResponse. Its type string is matched against
 * PwaMessageType, which chooses among auth calls on PwaModel, back navigation, and event handling.
 * Events are then matched on PwaEventType and routed to the static PwaView.pwaViewListener host
 * callbacks, a browser intent, or a model release. The logger and Gson come from Dagger, while the
 * view and model are passed in through the assisted Factory.
 */
package com.minonia.mobilecomponents.android.pwalauncher.js

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaEventType
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageBody
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageType
import com.minonia.mobilecomponents.android.pwalauncher.model.toRepositoryContentTokenPair
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import unnamed.PwaResponse

class PwaJsInterface @AssistedInject constructor(
    private val log: Logger2,
    private val gson: Gson,
    @Assisted private val pwaView: PwaView,
    @Assisted private val pwaModel: PwaModel,
) {

    @JavascriptInterface
    fun notifyProviderCallback(about: String?) {
        // A null message is ignored and nothing is logged.
        about?.let {
            try {
                log.d("a", "notifyProviderCallback objParam ::  $about ")
                val pwaResponse: PwaResponse = gson.fromJson(it, PwaResponse::class.java)
                log.d("a", "notifyProviderCallback  $pwaResponse called")
                val providerMessageType = pwaResponse.pwaMessageType
                log.d("a", "getProviderMessageType(%s)", providerMessageType)
                // The type string is compared with each enum value. For example, a string equal to
                // REQUEST_AUTH_TOKEN's value starts initialAuthorization, while a null or unknown
                // type reaches the else branch and does nothing.
                when (PwaMessageType.values().firstOrNull { if (providerMessageType == null) false else it.value == providerMessageType }) {
                    PwaMessageType.REQUEST_AUTH_TOKEN -> pwaModel.initialAuthorization()
                    PwaMessageType.REQUEST_NEW_TOKEN -> pwaModel.observeAuthorizationNeeded()
                    // The back request is only forwarded when the view still has an activity.
                    PwaMessageType.REQUEST_NAVIGATE_BACK -> pwaView.activity?.let { PwaView.pwaViewListener.handleBackRequest(it) }
                    PwaMessageType.REQUEST_EVENT -> {
                        // A REQUEST_EVENT message without a body is dropped.
                        pwaResponse.pwaMessageBody?.let { body -> handleEvent(body) }
                    }
                    else -> {/* not handled */}
                }
            } catch (tr: JsonSyntaxException) {
                log.e("a", "notifyProviderCallback invalid json", tr)
            }
        }
    }

    private fun handleEvent(pwaMessageBody: PwaMessageBody) {
        val collectionId = pwaMessageBody.collectionId
        val files = pwaMessageBody.files
        with(pwaView) {
            when (pwaMessageBody.event) {
                // An OPEN_BROWSER event without a url does nothing.
                PwaEventType.OPEN_BROWSER -> pwaMessageBody.url?.let {
                    val uri = Uri.parse(it)
                    if (isWebUri(uri)) {
                        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                        activity?.startActivity(intent)
                    } else {
                        log.w("a", "OPEN_BROWSER ignored for unsupported url scheme")
                    }
                }
                PwaEventType.DOWNLOAD -> {
                    val source = pwaMessageBody.analytics?.source
                    // A collection id takes precedence over files. If both are null, nothing is
                    // downloaded.
                    if (collectionId != null) PwaView.pwaViewListener.downloadCollection(listOf(collectionId), source)
                    else if (files != null) PwaView.pwaViewListener.downloadFiles(files.toRepositoryContentTokenPair(), source)
                }
                PwaEventType.SHARE -> {
                    val source = pwaMessageBody.analytics?.source
                    val type = pwaMessageBody.analytics?.type
                    // check if we should share a collection or files
                    if (collectionId != null) activity?.let { PwaView.pwaViewListener.shareCollection(collectionId, source, type, it) }
                    else if (files != null) activity?.let { PwaView.pwaViewListener.shareFiles(files.toRepositoryContentTokenPair(), source, type, it) }
                }
                // A missing bottomBar value is treated as false, which means the bar is not
                // hidden.
                PwaEventType.HIDE_BOTTOM_BAR -> PwaView.pwaViewListener.hideBottomBar(pwaMessageBody.bottomBar ?: false)
                PwaEventType.RESYNC -> pwaModel.release()
                else -> {/* not handled */}
            }
        }
    }

    private fun isWebUri(uri: Uri): Boolean {
        // The scheme is lowercased so that "HTTPS" also matches; a uri with no scheme is rejected
        // straight away.
        val scheme = uri.scheme?.lowercase() ?: return false
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /**
     * Dagger generates this factory and supplies the logger and Gson, while callers pass in the
     * view and model for each instance.
     */
    @AssistedFactory
    interface Factory {
        fun create(pwaView: PwaView, pwaModel: PwaModel): PwaJsInterface
    }
}
