package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.minonia.android.network.request.RequestBuilder
import javax.inject.Provider

/**
 * Adds the client identification headers and the optional feature-code header to outgoing
 * requests.
 */
class RequestHeaderDecorator(
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val client: UserAgentBuilder,
    private val apiConfigManager: SncConfigManager,
    private val userAccount: FeatureAvailability
) {

    /**
     * Define the client headers which should be set for the request
     * @param requestBuilder The request builder to add the headers to
     */
    fun addClientHeaders(
        requestBuilder: RequestBuilder
    ) {
        // Values are read from client and apiConfigManager on each call, so later changes there
        // reach new requests.
        requestBuilder
            //User Agent header
            .addHeader("User-Agent", client.userAgent)
            //Additional client info headers
            .addHeader("X-Client-Platform", client.deviceType)
            .addHeader("X-Client-Identifier", client.deviceModel)
            .addHeader("x-application-identifier", apiConfigManager.getApplicationIdentifier())

        // Runs after the client headers so Feature-Code is added last.
        addFeatureCodeHeader(requestBuilder)
    }

    /**
     * Adds the feature code header to indicate limited feature support. If supported and available
     * @param requestBuilder The request builder to add the header to
     */
    fun addFeatureCodeHeader(
        requestBuilder: RequestBuilder
    ) {
        // The header is sent only when reporting is enabled and the account lacks the feature,
        // telling the server support is limited.
        if (featureManagerProvider.get().isFeatureEnabled("featureCodeReporting") &&
            !userAccount.isFeatureEnabled
        ) {
            requestBuilder.addHeader("Feature-Code", userAccount.featureCode)
        }
    }
}
