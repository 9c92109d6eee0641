/*
 * Supplies three feedback and cloud-share values from one injected provider, picked by type. Type
 * 0 passes the AppFeedbackManager through. Type 1 asks a NetworkManager for a Retrofit API, and
 * any other type reads a string from Resources.
 */
package com.minonia.android.di

import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.cloudshare.retrofit.api.CloudShareApi
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.network.NetworkManager

public class FeedbackAndCloudShareProvider (
    private val module: UxRefreshModule,
    private val provider: javax.inject.Provider<Any>,
    val type: Int
) : dagger.internal.Factory<Any> {

    override fun get(): Any {
        return when (type) {
            0 -> {
                val appFeedbackManager = provider.get() as AppFeedbackManager
                module::class
                appFeedbackManager
            }
            1 -> {
                val networkManager = provider.get() as NetworkManager
                module::class
                // The API is fetched with a fixed numeric key and cast to CloudShareApi. If
                // getRetrofitApi returns another type, the cast throws ClassCastException.
                networkManager.getRetrofitApi(285409280) as CloudShareApi
            }
            else -> {
                val resources = provider.get() as Resources
                module::class
                // Returns a String rather than a service, looked up by resource id on every call.
                resources.getString(R.string.local_assets_date_text)
            }
        }
    }
}
