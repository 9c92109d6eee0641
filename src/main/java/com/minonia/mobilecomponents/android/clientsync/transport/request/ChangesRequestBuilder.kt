/*
 * Collects the parameters of a changes request through setters and turns them into a
 * ChangesRequest. build() checks them for null in the order dvApiProvider, repositoryName,
 * authorizationToken, localRepositoryVersion, dvAddress, userUid, and throws
 * ExceptionInInitializerError naming the first missing one. Values persist after build(), so one
 * builder can produce several requests, each seeing whatever was last set.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.request

import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`

class ChangesRequestBuilder(private val log: Logger2, private var dvSyncRequestBuilder: DvSyncRequestBuilder) {
    /**
     * Starts null; every setter accepts null, and the check waits until build().
     */
    private var dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`? = null

    private var repositoryName: String? = null

    private var localRepositoryVersion: String? = null

    private var dvAddress: String? = null

    private var userUid: String? = null

    private var authorizationToken: AnalyticsTracker? = null

    fun setDvApiProvider(dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`?) {
        this.dvApiProvider = dvApiProvider
    }

    fun setRepositoryName(repositoryName: String?) {
        this.repositoryName = repositoryName
    }

    fun setLocalRepositoryVersion(localRepositoryVersion: String?) {
        this.localRepositoryVersion = localRepositoryVersion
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
     * The log and DvSyncRequestBuilder from the constructor go to every built request without any
     * check.
     */
    fun build(): ChangesRequest {
        val dvApiProvider = extracted(dvApiProvider, "dvApiProvider can't be null.")
        val repositoryName = extracted(repositoryName, "repositoryName can't be null.")
        val authorizationToken = extracted(authorizationToken, "authorizationToken can't be null.")
        val localRepositoryVersion = extracted(localRepositoryVersion, "localRepositoryVersion can't be null.")
        val dvAddress = extracted(dvAddress, "dvAddress can't be null.")
        val userUid = extracted(userUid, "userUid can't be null.")
        return ChangesRequest(dvApiProvider, repositoryName, authorizationToken, localRepositoryVersion, dvAddress, userUid, log, dvSyncRequestBuilder)
    }

    companion object {
        /**
         * Throws an Error rather than an Exception, so catch blocks for Exception do not catch a
         * missing parameter.
         */
        private fun <T : Any> extracted(t: T?, errorMessage: String): T {
            if (t == null) {
                throw ExceptionInInitializerError(errorMessage)
            }
            return t
        }
    }
}
