/*
 * Reads the install referrer and saves a non-empty referrer string to preferences under the key
 * "InstallReferrer". startConnection builds a client and passes it, with this object, to a
 * ReferrerStateListener. handleInstallReferrerResponseOk launches processInstallReferrer, which
 * reads and stores the referrer and then asks handleEndConnection to close the client.
 */
package com.bridato.syncdrive.android.ui.application.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InstallReferrer(
    private val preferencesEndPoint: PreferencesEndPoint,
    private val coroutineContextProvider: CoroutineContextPool,
    val log: Log,
    ) : CoroutineScope {

    /**
     * Base context for each launch in this class, combined with launchContext at each call.
     */
    override val coroutineContext = coroutineContextProvider.backgroundDispatcher()


    fun endConnection(referrerClient: InstallReferrerClient) {
        try {
            // endConnection is called only on a ready client; an IllegalArgumentException while
            // ending is logged, not rethrown.
            if (referrerClient.isReady) {
                referrerClient.endConnection()
            }else{
                log.e("InstallReferrer", "InstallReferrerClient is not ready. Connection not ended.")
            }
        }catch (e: IllegalArgumentException) {
            log.e("InstallReferrer"," Exception while endConnection : "+e)
        }
    }

    fun handleEndConnection(referrerClient: InstallReferrerClient) {
        launch(coroutineContextProvider.launchContext()) {
            endConnection(referrerClient)
        }
    }

    fun startConnection(context: Context) {
        val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
        // The listener gets this instance and the client so it can call back into the handlers
        // here.
        referrerClient.startConnection(ReferrerStateListener(this, referrerClient))
    }

    // Reads and stores the referrer in a coroutine instead of on the caller's thread
    fun handleInstallReferrerResponseOk(referrerClient: InstallReferrerClient) {
        launch(coroutineContextProvider.launchContext()) {
            processInstallReferrer(referrerClient)
        }
    }

    fun processInstallReferrer(referrerClient: InstallReferrerClient){
        // Any exception while reading turns into null, so nothing is stored but the connection is
        // still ended.
        val response: ReferrerDetails? = try {
            referrerClient.installReferrer
        } catch (e: Exception) {
            log.e("InstallReferrer"," Exception at referrerClient : "+e)
            null
        }

        val referrerUrl = response?.installReferrer
        // A null or empty referrer is skipped, so an earlier stored value is kept.
        if (referrerUrl != null && referrerUrl.isNotEmpty()) {
            log.d("InstallReferrer"," InstallReferrer referrerUrl : "+referrerUrl)
            preferencesEndPoint.putString("InstallReferrer", referrerUrl)
        }
        // Reached on every path, including after a failed read, so the client is always released.
        handleEndConnection(referrerClient)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
