/*
 * Collects per-sync values and builds a ResumableSyncHandler. The logger, broadcast helpers,
 * request builders, database manager factory, repositories reader and RetryPolicy from the
 * constructor go unchanged to every handler created. Setters accept null and may be called in any
 * order. build() throws ExceptionInInitializerError for the first missing required value, checking
 * repository through authorizationToken and then resumableSyncCount. syncKey and
 * clientSyncListener are optional. Fields stay set after build(), so one builder can build several
 * handlers.
 */
package com.minonia.mobilecomponents.android.clientsync.sync.resumable

import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper

/**
 * The one RetryPolicy passed here goes to each built handler, so handlers from the same builder
 * share and change the same retryCount.
 */
class ResumableSyncHandlerBuilder(
    private val log: Logger2,
    private val intentFactory: IntentFactory,
    private val localBroadcastManager: LocalBroadcastWrapper,
    private val dvFullSyncCallBuilder: FullSyncRequestBuilder,
    private val dvChangesCallBuilder: ChangesRequestBuilder,
    private val syncRepositoriesWriterBuilderProvider: DatabaseManagerFactory,
    private val syncRepositoriesReader: SyncRepositoriesReader,
    private val syncRetryHandler: RetryPolicy
) {

    /*
         * Required properties, initializing them to null
         * But it ensures verification before the sync handler instance is created
         */
    private var repository: Repository? = null
    /**
     * Passing null to setDatabase clears a database set earlier, which makes the next build()
     * fail.
     */
    private var database: SQLiteDatabase? = null
    private var syncResult: SyncResult? = null

    // Also required properties
    private var dvAddress: String? = null
    private var userUid: String? = null
    private var dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`? = null
    /**
     * Required values are checked in build()'s argument order. Example: with database and
     * resumableSyncCount both unset, the error names database, because it is checked first.
     */
    private var authorizationToken: AnalyticsTracker? = null
    /**
     * Becomes the handler's pageSize. build() rejects it only when unset, so any Int passes, but
     * performResumableSync takes a remainder by it, so callers must set a non-zero value.
     */
    private var resumableSyncCount: Int? = null

    // Not Required
    private var syncKey: String? = null
    /**
     * Optional values are never checked and reach the handler as null when unset.
     */
    private var clientSyncListener: SyncAdapterHelper? = null

    /*
     * Set methods
     */
    fun setRepository(repository: Repository?) {
        // Each setter overwrites its field; the last value set before build() is used.
        this.repository = repository
    }

    fun setDatabase(database: SQLiteDatabase?) {
        this.database = database
    }

    fun setSyncResult(syncResult: SyncResult?) {
        this.syncResult = syncResult
    }

    fun setDvAddress(dvAddress: String?) {
        this.dvAddress = dvAddress
    }

    fun setUserUid(userUid: String?) {
        this.userUid = userUid
    }

    /**
     * Leaving syncKey unset, or setting it to null, builds a handler with a null syncKey and
     * raises no error.
     */
    fun setSyncKey(syncKey: String?) {
        this.syncKey = syncKey
    }

    fun setAuthorizationToken(authorizationToken: AnalyticsTracker?) {
        this.authorizationToken = authorizationToken
    }

    fun setDvApiProvider(dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`?) {
        this.dvApiProvider = dvApiProvider
    }

    fun setClientSyncListener(clientSyncListener: SyncAdapterHelper?) {
        this.clientSyncListener = clientSyncListener
    }

    fun setResumableSyncCount(syncCount: Int) {
        // The parameter is a non-null Int, so once the count is set, this setter cannot clear it
        // back to null.
        this.resumableSyncCount = syncCount
    }

    // Returns an instance of the resumable sync handler initialized with all properties provided
    @Suppress("ThrowsCount")
    fun build(): ResumableSyncHandler = ResumableSyncHandler(
        repository = repository ?: throw ExceptionInInitializerError("repository can't be null."),
        database = database ?: throw ExceptionInInitializerError("database can't be null."),
        syncResult = syncResult ?: throw ExceptionInInitializerError("syncResult can't be null."),
        dvAddress = dvAddress ?: throw ExceptionInInitializerError("dvAddress can't be null."),
        userUid = userUid ?: throw ExceptionInInitializerError("userUid can't be null."),
        dvApiProvider = dvApiProvider ?: throw ExceptionInInitializerError(
            "dvApiProvider can't be null."
        ),
        authorizationToken = authorizationToken ?: throw ExceptionInInitializerError(
            "authorizationToken can't be null."
        ),
        pageSize = resumableSyncCount ?: throw ExceptionInInitializerError(
            "resumableSyncCount can't be null."
        ),
        log = log,
        intentFactory = intentFactory,
        localBroadcastManager = localBroadcastManager,
        syncKey = syncKey,
        dvFullSyncCallBuilder = dvFullSyncCallBuilder,
        dvChangesCallBuilder = dvChangesCallBuilder,
        syncRepositoriesWriterBuilderProvider = syncRepositoriesWriterBuilderProvider,
        syncRepositoriesReader = syncRepositoriesReader,
        clientSyncListener = clientSyncListener,
        syncRetryHandler = syncRetryHandler
    )
}
