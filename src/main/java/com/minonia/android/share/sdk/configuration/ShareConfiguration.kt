package com.minonia.android.share.sdk.configuration

import com.google.gson.Gson
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.cloudshare.retrofit.api.CloudShareApi
import com.minonia.android.di.FeedbackAndCloudShareProvider

class ShareConfiguration(
    private val authenticationManager: AtpAuthSession,
    private val requestHeaderBuilder: RequestHeaders,
    private val cloudShareApiProvider: FeedbackAndCloudShareProvider,
    private val shareGson: Gson
) : com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration {

    /**
     * The header map is built once, when this object is created; client headers added first are
     * overwritten by any of the four fixed keys below.
     */
    private val headers = hashMapOf<String, String>().apply {
        requestHeaderBuilder.addClientHeaders(this)
        put("Content-Type", "application/vnd.acme.cloud.share-1.0+json")
        put("Accept", "application/vnd.acme.cloud.share-1.0+json")
        put("Connection", "keep-alive")
        put("Authorization", requestHeaderBuilder.getAuthorizationValue())
    }

    /**
     * Returns the same mutable map each time, so a caller that changes it changes the headers for
     * every later caller. The Authorization value is the session's token at the time of the call.
     */
    override fun getHeaders(): HashMap<String, String> =
        headers.apply { put("Authorization", requestHeaderBuilder.getAuthorizationValue()) }

    override fun getGson(): Gson = shareGson

    /**
     * Default of 3600 seconds, one hour, until setCacheTimeout replaces it.
     */
    private var cacheTimeout = 60 * 60

    override fun getCacheTimeout(): Int = cacheTimeout

    override fun setCacheTimeout(cacheTimeout: Int) {
        this.cacheTimeout = cacheTimeout
    }

    override fun getCloudShareApi(): CloudShareApi = cloudShareApiProvider.get() as CloudShareApi

    override fun getUserUid() = authenticationManager.getUserUid()
}
