/*
 * Runs the incremental changes call against the sync server and maps its HTTP outcome onto a pair
 * of commands and repository version. Instances built by the internal constructor serve that path:
 * the getter casts each field back to its real type, gets the changes URL and conditional headers
 * from DvSyncRequestBuilder, runs the call synchronously and branches on the status code.
 * Instances built by the public constructor hold providers in the same fields, so each path fails
 * with ClassCastException on the other kind of instance.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.request

import androidx.core.util.Pair
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mobilecomponents.android.messageminder.MessageFactory
import com.minonia.mobilecomponents.android.messageminder.MessagesService
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket
import javax.inject.Provider

// Also serves as the MessagesService factory; in that role the fields hold its providers.
class ChangesRequest {
    /**
     * Fields are typed Any? because each one holds either a request parameter or a provider,
     * depending on which constructor ran.
     */
    private val dvApiProvider: Provider<*>?
    private val repositoryName: Any?
    private val authorizationToken: Any?
    private var localRepositoryVersion: Any?
    private val dvAddress: Any?
    private val userUid: Any?
    private val log: Any?
    private val dvSyncRequestBuilder: Any?

    constructor(
        messageMinderControllerProvider: Provider<*>?,
        mmBackUpObserverStoreProvider: Provider<*>?,
        mmRestoreObserverStoreProvider: Provider<*>?,
        rcsMessageHandlerProvider: Provider<*>?,
        mmApiClientProvider: dagger.internal.Provider<*>?,
        logProvider: Provider<*>?,
        dispatcherProviderFactory: DispatcherProviderFactory?,
        listProvider: Provider<*>?,
        commonDataProvider: Provider<*>?
    ) {
        // Providers land in fields named for request parameters, and getMessagesService reads each
        // field back as the same provider, so any reordering here must be mirrored there; for
        // example, logProvider is stored in authorizationToken and read back as the Logger2.
        dvApiProvider = messageMinderControllerProvider
        repositoryName = mmBackUpObserverStoreProvider
        localRepositoryVersion = mmRestoreObserverStoreProvider
        dvAddress = rcsMessageHandlerProvider
        userUid = mmApiClientProvider
        authorizationToken = logProvider
        log = listProvider
        dvSyncRequestBuilder = commonDataProvider
    }

    internal constructor(
        dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
        repositoryName: String,
        authorizationToken: AnalyticsTracker,
        localRepositoryVersion: String,
        dvAddress: String,
        userUid: String,
        log: Logger2,
        dvSyncRequestBuilder: DvSyncRequestBuilder
    ) {
        this.dvApiProvider = dvApiProvider
        this.repositoryName = repositoryName
        this.authorizationToken = authorizationToken
        this.localRepositoryVersion = localRepositoryVersion
        this.dvAddress = dvAddress
        this.userUid = userUid
        this.log = log
        this.dvSyncRequestBuilder = dvSyncRequestBuilder
    }

    /**
     * Every read sends a new blocking request, so reading the property twice makes two network
     * calls.
     */
    val commandsAndRepositoryVersion: Pair<Commands?, String?>?
        get() {
            (log as Logger2).debug("a", "getCommandsAndRepositoryVersion using changes network request")

            val dvApiService = (dvApiProvider as `DvApiModule_ProvideDvApi$dvapi_releaseFactory`).get()
            val requestBuilder = dvSyncRequestBuilder as DvSyncRequestBuilder
            // False selects the changes path rather than fullsync.
            val syncUrl = requestBuilder.getSyncUrl(dvAddress as String, userUid as String, repositoryName as String, false)
            val repositoryVersion = localRepositoryVersion as String
            // Headers are built for a non-full sync, so the local version goes out as the
            // conditional match value; execute() blocks the calling thread until the response
            // arrives.
            val commandsResponseRetrofit = dvApiService.getChanges(
                syncUrl, requestBuilder.getSyncHeaders(false, repositoryVersion, authorizationToken as AnalyticsTracker)
            ).execute()
            val responseCode = commandsResponseRetrofit.code()
            return if (commandsResponseRetrofit.isSuccessful) {
                // A successful 205 yields null instead of a pair, so callers must handle it apart
                // from an empty result.
                if (205 == responseCode) {
                    null
                } else {
                    // Either element may be null, since a successful body may be empty and the
                    // etag header may be absent.
                    Pair(commandsResponseRetrofit.body(), commandsResponseRetrofit.headers()[VAULT_REPOSITORY_ETAG_HEADER_LABEL])
                }
            } else {
                // The body of an error response is never read; only the etag header is kept.
                val repositoryETag = commandsResponseRetrofit.headers()?.get(VAULT_REPOSITORY_ETAG_HEADER_LABEL)
                val commands = Commands()
                // A 412 keeps the local version: with local version v7 the result is (empty
                // commands, v7), so the caller's version does not move.
                if (412 == responseCode) {
                    return Pair(commands, repositoryVersion)
                }
                // A 410 flags recovery but, like any other error code such as 500, still returns
                // the server etag, which may be null.
                if (410 == responseCode) {
                    commands.setRecoveryNeeded(true)
                }
                Pair(commands, repositoryETag)
            }
        }

    /**
     * Runs the changes request: the commands with the new repository version, or null on a 205.
     */
    fun execute(): Pair<Commands?, String?>? = commandsAndRepositoryVersion

    /**
     * Each call pulls fresh objects from every provider and creates a new DispatcherProvider. The
     * List cast is unchecked, so a wrong element type only surfaces when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMessagesService(changeTokenRepository: CountSummary?, messageMinderConfiguration: RestoreBucket?): MessagesService {
        val messageMinderController = dvApiProvider!!.get() as MessageFactory
        val mmBackUpObserverStore = (repositoryName as Provider<*>).get() as MmBackUpObserverStore
        val mmRestoreObserverStore = (localRepositoryVersion as Provider<*>).get() as MmRestoreObserverStore
        val rcsMessageHandler = (dvAddress as Provider<*>).get() as RcsFeatureChecker
        val mmApiClient = (userUid as dagger.internal.Provider<*>).get() as MessageMinderApi
        val logger = (authorizationToken as Provider<*>).get() as Logger2
        val dispatcherProvider = DispatcherProvider()
        val list = (log as Provider<*>).get() as List<DataClass2>
        val commonData = (dvSyncRequestBuilder as Provider<*>).get() as DataClass2
        return MessagesService(
            messageMinderController, mmBackUpObserverStore, mmRestoreObserverStore, rcsMessageHandler, mmApiClient,
            logger, dispatcherProvider, list, commonData, changeTokenRepository, messageMinderConfiguration
        )
    }

    companion object {
        private val VAULT_REPOSITORY_ETAG_HEADER_LABEL = "x-vault-repository-etag"
    }
}
