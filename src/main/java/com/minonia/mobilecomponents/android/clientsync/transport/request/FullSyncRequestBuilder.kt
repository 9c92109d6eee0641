/*
 * Collects the parameters of a full sync request through setters and builds a FullSyncRequest,
 * adding the ErrorResponseParser it uses for error responses. Unlike ChangesRequestBuilder it
 * takes no local repository version, since full sync sends none. build() rejects the first null
 * among dvApiProvider, repositoryName, authorizationToken, dvAddress and userUid with
 * ExceptionInInitializerError, and set values persist between builds.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.request

import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`

class FullSyncRequestBuilder(
    private val log: Logger2, private val dvSyncRequestBuilder: DvSyncRequestBuilder,
    private val responseConverterUtil: ErrorResponseParser
) {
    /**
     * Setters accept null; nothing is checked until build().
     */
    private var dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`? = null

    private var repositoryName: String? = null

    private var dvAddress: String? = null

    private var userUid: String? = null

    private var authorizationToken: AnalyticsTracker? = null

    fun setDvApiProvider(dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`?) {
        this.dvApiProvider = dvApiProvider
    }

    fun setRepositoryName(repositoryName: String?) {
        this.repositoryName = repositoryName
    }

    fun setDvAddress(dvAddress: String?) {
        this.dvAddress = dvAddress
    }

    fun setUserUid(userUid: String?) {
        this.userUid = userUid
    }

    fun setAuthorizationToken(authorizationToken: AnalyticsTracker?) {
        this.authorizationToken = authorizationToken
    }

    /**
     * The log, DvSyncRequestBuilder and ErrorResponseParser come from the constructor and are
     * never checked.
     */
    fun build(): FullSyncRequest {
        val dvApiProvider = extracted(dvApiProvider, "dvApiProvider can't be null.")
        val repositoryName = extracted(repositoryName, "repositoryName can't be null.")
        val authorizationToken = extracted(authorizationToken, "authorizationToken can't be null.")
        val dvAddress = extracted(dvAddress, "dvAddress can't be null.")
        val userUid = extracted(userUid, "userUid can't be null.")
        return FullSyncRequest(dvApiProvider, repositoryName, authorizationToken, dvAddress, userUid, log, dvSyncRequestBuilder, responseConverterUtil)
    }

    companion object {
        /**
         * The thrown Error bypasses catch blocks written for Exception.
         */
        private fun <T : Any> extracted(t: T?, errorMessage: String): T {
            if (t == null) {
                throw ExceptionInInitializerError(errorMessage)
            }
            return t
        }
    }
}
