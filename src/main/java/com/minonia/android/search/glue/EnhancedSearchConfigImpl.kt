/*
 * Supplies the enhanced search module with its settings: auth-only request headers, the injected
 * Gson, the API object from the service factory, an optional locale and the user UID. The headers,
 * the API object and the feature flag are fetched again on every call rather than cached here, so
 * a changed flag takes effect on the next call.
 */
package com.minonia.android.search.glue

import android.content.Context
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.search.enhanced.EnhancedSearchConfiguration
import com.minonia.android.search.enhanced.api.retrofit.EnhancedSearchApi
import java.util.HashMap
import javax.inject.Provider

class EnhancedSearchConfigImpl(private val gson: Gson, private val authenticationManager: AtpAuthSession, private val enhancedSearchApiProvider: ApplicationServiceFactory, private val requestHeaderBuilder: RequestHeaders, private val featureManagerProvider: Provider<BaseFeatureConfig>, private val context: Context) : EnhancedSearchConfiguration {

    override fun getHeaders(): HashMap<String, String> =
        this.requestHeaderBuilder.getAuthOnlyHeaders()

    override fun getGson(): Gson {
        return this.gson
    }

    override fun getApi(): EnhancedSearchApi {
        // The cast throws ClassCastException if the factory returns anything other than an
        // EnhancedSearchApi.
        return this.enhancedSearchApiProvider.get() as EnhancedSearchApi
    }

    override fun getLocale(): String? {
            var str: String? = null
            // The search_locale resource is read only while taggingMultilingualEnabled is on; with
            // the flag off the result is null.
            if (this.featureManagerProvider.get().isFeatureEnabled("taggingMultilingualEnabled")) {
                str = this.context.getString(R.string.search_locale)
                // An empty resource string also becomes null, so callers get null both when the
                // flag is off and when the resource is blank, and a non-null result is never
                // empty.
                if (str.length <= 0) {
                    str = null
                }
            }
            return str
        }

    override fun getUserUid(): String {
            return this.authenticationManager.getUserUid()
        }
}
