/*
 * Reacts to the cellular network requested by SnapClient. When the network becomes available, it
 * stops the timeout, stamps a fresh request id and start time on the client, and posts the payload
 * over that network, passing the reply to SnapTokenCallback. Losing the network or failing to get
 * one only unregisters this callback, without notifying listeners.
 */
package com.minonia.android.auth.att.client.snap

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.minonia.android.auth.att.config.AttConfigurable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * Network callback that fetches the SNAP token once a cellular network is available.
 */
@Suppress("NewApi")
class SnapNetworkCallback internal constructor(
    private val fetcher: SnapClient,
    private val sessionId: String,
    private val config: AttConfigurable
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        fetcher.log.debug(TAG_E, "onAvailable($network)")
        // A null timer means cancelTimer already ran, either through the timeout or an earlier
        // onAvailable, so this network is not used.
        if (fetcher.timer == null) {
            fetcher.log.debug(TAG_E, "onAvailable(), skip as timer task already executed")
            return
        }

        fetcher.cancelTimer()

        // Stamped before buildPayload so that the payload and the later responseId check use the
        // same value; startTimeNanos feeds the duration logged in the reply callback.
        fetcher.requestId = System.currentTimeMillis()
        fetcher.startTimeNanos = System.nanoTime()

        val payload = fetcher.buildPayload(sessionId, config)
        val timeout = config.snapTimeout
        // network.socketFactory binds every connection to this cellular network, and NO_PROXY
        // keeps traffic off any proxy; the connect timeout reuses snapTimeout in milliseconds.
        val networkApi = OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .socketFactory(network.socketFactory)
            .run {
                Retrofit.Builder().baseUrl("https://api.example")
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .client(build())
                    .build()
                    .create(SnapApi::class.java)
            }

        // The payload is sent as a one-element array to config.snapURL.
        val call: Call<ResponseBody> = networkApi.postPayload(config.snapURL, arrayOf(payload))

        fetcher.log.debug(TAG_E, "onAvailable(), execute snap")
        call.enqueue(SnapTokenCallback(fetcher, config, this, sessionId))
    }

    override fun onUnavailable() {
        fetcher.log.warn(TAG_E, "onUnavailable()")
        // No listener is notified here; the attempt ends later through the timeout, if it is still
        // armed.
        fetcher.unregisterNetworkCallback(config.context, this)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        fetcher.log.debug(TAG_E, "onCapabilitiesChanged($network, $networkCapabilities)")
    }

    override fun onLost(network: Network) {
        fetcher.log.warn(TAG_E, "onLost($network)")
        fetcher.unregisterNetworkCallback(config.context, this)
    }

    companion object {
        private const val TAG_E = "e"
    }
}
