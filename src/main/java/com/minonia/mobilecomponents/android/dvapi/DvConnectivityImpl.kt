/*
 * Supplies the DvApi base address from configuration, along with one OkHttpClient derived from the
 * network manager's client with the DvApi interceptor added.
 */
package com.minonia.mobilecomponents.android.dvapi

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.network.NetworkManager
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConnectivity
import okhttp3.OkHttpClient

internal class DvConnectivityImpl(
    private val apiConfigManager: SncConfigManager,
    private val networkManager: NetworkManager,
    private val dvApiRequestInterceptor: DvApiRequestInterceptor,
) : DvConnectivity {

    /**
     * The client is built once, on first access, under lazy's default synchronized mode.
     * newBuilder keeps the base client's settings and connection pool, so only the added
     * interceptor differs.
     */
    private val okHttpClient: OkHttpClient by lazy {
        networkManager.getOkHttpClient(285212672)
            .newBuilder().apply {
                addInterceptor(dvApiRequestInterceptor)
            }.build()
    }

    override fun getApiBaseUrl(): String = apiConfigManager.dvAddr

    override fun getDvOkHttpClient(): OkHttpClient = okHttpClient
}
