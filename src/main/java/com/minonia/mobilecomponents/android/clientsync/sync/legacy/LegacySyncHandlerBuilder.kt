/*
 * Collects per-sync values through setters and builds a LegacySyncHandler. The logger, broadcast
 * helpers, request builders, database manager factory and repositories reader are fixed at
 * construction and passed unchanged to every handler built. Setters may be called in any order and
 * all accept null, so a missing value surfaces only in build(), which throws
 * ExceptionInInitializerError. syncKey and clientSyncListener are optional and reach the handler
 * as null when unset. Values stay set after build(), so one builder can produce several handlers
 * with only changed fields reset.
 */
package com.minonia.mobilecomponents.android.clientsync.sync.legacy

import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper

/**
 * These constructor dependencies are shared: the same instances go to each handler built, unlike
 * the per-sync vars below.
 */
class LegacySyncHandlerBuilder(
    private val log: Logger2,
    private val intentFactory: IntentFactory,
    private val localBroadcastManager: LocalBroadcastWrapper,
    private val dvFullSyncCallBuilder: FullSyncRequestBuilder,
    private val dvChangesCallBuilder: ChangesRequestBuilder,
    private val syncRepositoriesWriterBuilderProvider: DatabaseManagerFactory,
    private val syncRepositoriesReader: SyncRepositoriesReader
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
     * The seven vars from repository to authorizationToken are required, and build() checks them
     * in its argument order. Example: with both database and userUid unset, the error names
     * database, because it is checked first.
     */
    private var authorizationToken: AnalyticsTracker? = null

    // Not Required
    private var syncKey: String? = null
    /**
     * Optional values are never checked, so build() succeeds with these left null.
     */
    private var clientSyncListener: SyncAdapterHelper? = null

    /*
     * Set methods
     */
    fun setRepository(repository: Repository?) {
        // Each setter simply overwrites the field; the last value set before build() is the one
        // used.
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
        // A null listener is passed straight to the handler.
        this.clientSyncListener = clientSyncListener
    }

    // Returns an instance of the legacy sync handler initialized with all properties provided.
    @Suppress("ThrowsCount")
    fun build(): LegacySyncHandler = LegacySyncHandler(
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
        log = log,
        intentFactory = intentFactory,
        localBroadcastManager = localBroadcastManager,
        syncKey = syncKey,
        dvFullSyncCallBuilder = dvFullSyncCallBuilder,
        dvChangesCallBuilder = dvChangesCallBuilder,
        syncRepositoryWriterBuilderFactory = syncRepositoriesWriterBuilderProvider,
        syncRepositoriesReader = syncRepositoriesReader,
        clientSyncListener = clientSyncListener
    )
}
