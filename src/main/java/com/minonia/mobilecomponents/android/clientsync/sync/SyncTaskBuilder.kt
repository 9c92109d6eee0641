/*
 * Collects sync settings through setters and, in build, turns them into a sync handler. build
 * first checks that each required value is set, then chooses between a resumable handler builder
 * and a legacy one using the resumableFullSyncEnabled feature flag. Both branches forward the same
 * values, and the resumable branch also passes a page count read from the sync configuration. The
 * values stay on this builder after build, so a later build reuses any that are not set again.
 */
package com.minonia.mobilecomponents.android.clientsync.sync

import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.clientsync.configurable.ConfigurableSyncFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.configurable.DigitalVaultSyncSource
import com.minonia.mobilecomponents.android.clientsync.sync.legacy.LegacySyncHandlerBuilder
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandlerBuilder
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import javax.inject.Provider

/**
 * The feature checker is taken from its Provider on every build, so the flag is read again each
 * time instead of being cached.
 */
class SyncTaskBuilder(
    private val log: Logger2,
    private val clientSyncSNCConfigurationService: DigitalVaultSyncSource,
    private val legacyClientSyncServiceBuilderProvider: ConfigurableSyncFactory,
    private val resumableClientSyncServiceBuilder: ResumableSyncHandlerBuilder,
    private val featureManagerProvider: Provider<FeatureChecker>
) {
    /**
     * All fields start out null; build rejects null in every field except clientSyncListener and
     * syncKey, which are passed on as they are.
     */
    private var repository: Repository? = null
    private var database: SQLiteDatabase? = null
    private var syncResult: SyncResult? = null
    private var clientSyncListener: SyncAdapterHelper? = null
    private var dvAddress: String? = null
    private var userUid: String? = null
    private var syncKey: String? = null
    private var authorizationToken: AnalyticsTracker? = null
    private var dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`? = null

    /**
     * Setters only store values; nothing is checked until build, and passing null here makes a
     * required value fail there.
     */
    fun setRepository(repository: Repository?) { this.repository = repository }
    fun setDatabase(database: SQLiteDatabase?) { this.database = database }
    fun setSyncResult(syncResult: SyncResult?) { this.syncResult = syncResult }
    fun setClientSyncListener(clientSyncListener: SyncAdapterHelper?) {
        this.clientSyncListener = clientSyncListener
    }

    fun setDvAddress(dvAddress: String?) { this.dvAddress = dvAddress }
    fun setUserUid(userUid: String?) { this.userUid = userUid }
    fun setSyncKey(syncKey: String?) { this.syncKey = syncKey }
    fun setDvApiProvider(dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`?) { this.dvApiProvider = dvApiProvider }
    fun setAuthorizationToken(authorizationTokenProvider: AnalyticsTracker?) {
        this.authorizationToken = authorizationTokenProvider
    }

    /**
     * Required values are unwrapped in a fixed order (repository, database, syncResult, dvAddress,
     * userUid, dvApiProvider, authorizationToken), and the first null one names the error;
     * ExceptionInInitializerError is an Error, so catch (e: Exception) does not catch it.
     */
    fun build(): BaseSyncHandler = (repository ?: throw ExceptionInInitializerError("repository can't be null.")).let { repository ->
        (database ?: throw ExceptionInInitializerError("database can't be null.")).let { database ->
            (syncResult ?: throw ExceptionInInitializerError("syncResult can't be null.")).let { syncResult ->
                (dvAddress ?: throw ExceptionInInitializerError("dvAddress can't be null.")).let { dvAddress ->
                    (userUid ?: throw ExceptionInInitializerError("userUid can't be null.")).let { userUid ->
                        (dvApiProvider ?: throw ExceptionInInitializerError("dvApiProvider can't be null.")).let { dvApiProvider ->
                            (authorizationToken
                                ?: throw ExceptionInInitializerError("authorizationTokenProvider can't be null.")).let { authorizationToken ->

                                if (featureManagerProvider.get().isSupported(FeatureIdentifier("resumableFullSyncEnabled"))) {
                                    // The page count is read from the configuration source's
                                    // getDvSync() on each build.
                                    val syncPageCount =
                                        clientSyncSNCConfigurationService.getDvSync().resumableSyncPageCount
                                    log.d(
                                        TAG,
                                        "ResumableFullSyncEnabled buildClientSyncServiceable" +
                                                " for ResumableClientSyncService" +
                                                " with syncPageCount - $syncPageCount"
                                    )
                                    // The resumable builder is the one injected instance, so the
                                    // values set here stay on it between builds.
                                    resumableClientSyncServiceBuilder.apply {
                                        setRepository(repository = repository)
                                        setDatabase(database = database)
                                        setClientSyncListener(clientSyncListener = clientSyncListener)
                                        setSyncResult(syncResult = syncResult)
                                        setDvAddress(dvAddress = dvAddress)
                                        setUserUid(userUid = userUid)
                                        setDvApiProvider(dvApiProvider = dvApiProvider)
                                        setSyncKey(syncKey = syncKey)
                                        setAuthorizationToken(authorizationToken = authorizationToken)
                                        // Only the resumable branch gets the page count.
                                        setResumableSyncCount(syncCount = syncPageCount)
                                    }.build()

                                } else {
                                    // The legacy builder comes from the factory's get() and is
                                    // cast to LegacySyncHandlerBuilder; any other type fails with
                                    // ClassCastException.
                                    log.d(
                                        TAG,
                                        "Disabled flag for ResumableFullSyncEnabled, " +
                                                "buildClientSyncServiceable with " +
                                                "LegacyClientSyncService"
                                    )
                                    (legacyClientSyncServiceBuilderProvider.get() as LegacySyncHandlerBuilder).apply {
                                        setRepository(repository = repository)
                                        setDatabase(database = database)
                                        setClientSyncListener(clientSyncListener = clientSyncListener)
                                        setSyncResult(syncResult = syncResult)
                                        setDvAddress(dvAddress = dvAddress)
                                        setUserUid(userUid = userUid)
                                        setDvApiProvider(dvApiProvider = dvApiProvider)
                                        setSyncKey(syncKey = syncKey)
                                        setAuthorizationToken(authorizationToken = authorizationToken)
                                    }.build()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * simpleName is nullable in Kotlin, which is why TAG is a String?.
         */
        val TAG: String? = SyncTaskBuilder::class.simpleName
    }
}
