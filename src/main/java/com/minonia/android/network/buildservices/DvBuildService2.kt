/*
 * Extends the tagging build service with two more request types, each with its own base URL and
 * Gson converter. It also maps every request type the service chain knows to the Retrofit
 * interface it creates. configureRetrofit checks its own two cases first and passes every other
 * code to TaggingBuildService, which passes its unhandled codes on to DvBuildService. A code
 * handled here therefore never reaches the parents' handling.
 */
package com.minonia.android.network.buildservices

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.network.interfaces.generic.HttpApi
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.cloudshare.retrofit.api.CloudShareApi
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import com.minonia.android.search.api.api.SearchApiMarker
import com.minonia.android.search.enhanced.api.retrofit.EnhancedSearchApi
import com.minonia.android.remotenotificationapi.wl.retrofit.WlNotificationApi
import com.minonia.android.spm.api.network.SpmApi
import com.minonia.android.tagging.retrofit.api.TaggingApi
import com.minonia.mobilecomponents.android.clientsync.recovery.RestoreFinalizeService
import com.minonia.mobilecomponents.android.collectionmanager.api.CollectionApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.trashCan.TrashCanApi
import com.minonia.mobilecomponents.android.messageminder.MessageApi
import com.minonia.mobilecomponents.android.messageminder.osgapi.OsgApi
import com.minonia.nab.vox.retrofit.VoxApi
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

/**
 * taggingGsonConverterFactory is both kept here and passed to the parent, so both layers use the
 * same instance. nabVoxGsonConverterFactory is held only by this class.
 */
class DvBuildService2(
    log: NetworkLogger,
    context: Context,
    private val cloudAppApiConfigManager: AppConfig,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    atpAuthenticationManager: AtpAuthenticationManager,
    dvGsonConverterFactory: GsonConverterFactory,
    private val nabVoxGsonConverterFactory: GsonConverterFactory,
    private val taggingGsonConverterFactory: GsonConverterFactory,
) : TaggingBuildService(log, context, cloudAppApiConfigManager, featureManagerProvider, atpAuthenticationManager, dvGsonConverterFactory, taggingGsonConverterFactory) {

    override fun configureRetrofit(requestType: Int, retrofitBuilder: RetrofitProvider) {
        when (requestType) {
            // This search route reuses the tagging Gson converter, not the nabVox one.
            0x11040000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.searchUrl)
                    addConverterFactory(taggingGsonConverterFactory)
                }
            }
            // This is the only code that uses the nabVox converter.
            0x11100000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.nabUrl)
                    addConverterFactory(nabVoxGsonConverterFactory)
                }
            }
            else -> {
                // Codes listed in getResponseType but not above, such as 0x11000000 or 0x11000400,
                // get their URL and converter from the parent chain.
                super.configureRetrofit(requestType, retrofitBuilder)
            }
        }
    }

    /**
     * Codes must agree with configureRetrofit across the chain: 0x11040000 and 0x11100000 are
     * configured here, 0x11010000, 0x11020000, 0x11030000 and 0x11050000 in TaggingBuildService,
     * and the rest fall through to DvBuildService.
     */
    @Suppress("ComplexMethod")
    override fun getResponseType(requestType: Int) =
        when (requestType) {
            0x11000400 -> WlNotificationApi::class.java
            0x11040000 -> EnhancedSearchApi::class.java
            0x11100000 -> VoxApi::class.java

            0x11000100 -> PlayListApi::class.java
            0x11010000 -> TaggingApi::class.java
            0x11010100 -> SearchApiMarker::class.java

            0x11020000 -> SpmApi::class.java

            0x11030000 -> CloudShareApi::class.java
            0x11050000 -> CollectionApi::class.java

            0x11000000 -> DvApi::class.java
            0x11000200 -> RestoreFinalizeService::class.java
            0x11000300 -> TrashCanApi::class.java
            0x11000500 -> OsgApi::class.java
            0x11000600 -> MessageApi::class.java
            // After this entry, any code not matched yields null, so callers must handle a null
            // interface class instead of assuming every code is known.
            0x11000700 -> HttpApi::class.java
            else -> null // Unknown responseType
        }
}
