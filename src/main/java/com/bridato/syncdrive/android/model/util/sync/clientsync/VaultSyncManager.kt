/*
 * Schedules vault syncs for a cloud account and runs each one through a ClientSyncManager. A
 * change to a watched timestamp preference, or a call to requestSync, picks a RequestSyncType and
 * a delay, then posts one shared SyncRunnable on the main looper. When the runnable fires, it
 * drops requests that come too soon after the last one ("noise"). Otherwise it calls
 * syncWithAccounts, then sync, which prepares a manager and fetches an auth token in the
 * background. On success, onAuthTokenObtained calls startSync. The manager's callbacks then update
 * the shared volatile flags, timestamps and accumulation counter, and notify the registered
 * SyncStateListeners.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync

import android.accounts.Account
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.auth.GetAuthTokenBackgroundTask
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.clientsync.configurable.ClientSyncConfigImpl
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncLifecycleListener
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener
import com.minonia.mockable.android.os.MessageWrapper
import com.minonia.mockable.android.text.TextWrapper
import java.util.UUID
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min

/**
 * Registers itself in three roles: as the preference listener for the sync timestamp keys, as an
 * observer of each manager it starts, and as a lifecycle listener. Its onSyncStarted and
 * onSyncStopped overrides only record a migration status in analytics and settings.
 */
open class VaultSyncManager(
    @JvmField protected val logger: Logger2,
    context: Context,
    private val syncPreferences: PreferencesApi,
    @JvmField protected val vaultSettings: PreferenceManager,
    messageWrapper: MessageWrapper,
    private val threadFactory: ThreadFactory,
    private val accountsManager: AccountHelper,
    @JvmField protected val clientSyncManagerFactory: ClientSyncManagerFactory,
    private val textHelper: TextWrapper,
    private val syncConfig: ClientSyncConfigImpl,
    private val authTokenProvider: AtpAuthSession,
    protected val configurationProvider: Provider<BaseFeatureConfig>,
    private val analyticsReporter: AnalyticsService,
    private val networkReachability: ReachabilityMonitor,
    private val coroutineContextProvider: DispatcherProvider
) : SharedPreferences.OnSharedPreferenceChangeListener, ClientSyncManagerListener, ClientSyncLifecycleListener,
    SyncObserverRegistry {

    /**
     * Authority string used only by cancelSync; for a package "a.b" it is "a.b.vault.sync".
     */
    private val vaultSyncAuthority = context.packageName + ".vault.sync"
    /**
     * Counts consecutive completed syncs that had no changes. It is reset by a sync with changes,
     * by onFoldersCleared, and when the one-hour accumulation window expires; requestSync turns it
     * into a backoff delay.
     */
    private val accumulatedSyncCount = AtomicInteger()

    /**
     * The same instance is posted and removed every time, so removeCallbacks always cancels the
     * single pending run. Construction needs this object to be a CloudAppVaultSyncManager.
     */
    private val syncRunnable = SyncRunnable(this as CloudAppVaultSyncManager)

    /**
     * Completion time of the first change-free sync in the current accumulation run; 0 means no
     * run is open.
     */
    @Volatile
    private var accumulationStartTime: Long = 0

    /**
     * Set by SyncRunnable for DATA_CHANGED and PULL_TO_REFRESH runs, even when the run is dropped
     * as noise.
     */
    protected var lastPullToRefreshTime = 0L
    private var triggeredSyncCount = 0

    /**
     * While false, requestSync drops any request made within the debounce duration of the last
     * issued sync.
     */
    @Volatile
    private var initialSyncDone = false

    /**
     * Starts true and becomes false after onFoldersCleared or clearSyncState; hasSyncFailed
     * reports its inverse.
     */
    @Volatile
    private var lastSyncSucceeded = true

    /**
     * Set by deltaSync2 and markLocalDbDirty, and cleared whenever a watched timestamp preference
     * changes.
     */
    @Volatile
    private var localDbDirty = false

    /**
     * Highest value seen among the watched timestamp keys; it only ever grows.
     */
    @Volatile
    private var latestLocalChangeTime: Long = 0
    /**
     * Written in prepareSyncManager. A value of 0 means nothing has been prepared yet, which
     * requestSync treats as a reason to post a DATA_CHANGED sync.
     */
    private var lastIssuedSyncTime: Long = 0
    /**
     * onManagerStateChanged sets this, and notifySyncSucceed clears it at the end of that same
     * callback.
     */
    private var lastSyncHadChanges = false

    @Volatile
    private var syncAccount: Account? = null

    /**
     * True from onManagerReady until onManagerStateChanged or onFoldersCleared.
     */
    @Volatile
    internal var syncInProgress: Boolean = false

    /**
     * Mirrors the persisted isInitialSyncFinished setting.
     */
    @Volatile
    private var syncEnabled = false

    @Volatile
    private var lastSyncEndTime: Long = 0
    private var syncStartTime: Long = 0

    /**
     * Guarded by synchronizing on the list itself; entries are unique by identity.
     */
    internal val syncListeners: ArrayList<SyncStateListener?> = ArrayList()

    /**
     * Registered on every started manager after this object, in list order.
     */
    internal val clientSyncObservers: ArrayList<ClientSyncManagerListener> = ArrayList()

    internal var mainHandler: Handler = Handler(messageWrapper.getMainLooper())

    /**
     * Callbacks run while the syncListeners lock is held, on whatever thread delivers the event.
     */
    interface SyncStateListener {
        fun onSyncFailed()

        fun onSyncStarted()

        fun onSyncSucceed(withChange: Boolean, syncToken: String?)
    }

    /**
     * Seeds latestLocalChangeTime with the largest stored timestamp, where a missing key reads as
     * 0. It also registers this object for preference changes before any request can arrive.
     */
    init {
        syncEnabled = vaultSettings.isInitialSyncFinished
        syncPreferences.getPreferences().registerOnSharedPreferenceChangeListener(this)

        for (key in syncTimestampKeys) {
            val t = syncPreferences.getLong2(0, key)
            if (t > latestLocalChangeTime) {
                latestLocalChangeTime = t
            }
        }
    }

    /**
     * Uses the first cloud account, if any, and issues a sync of the given type.
     */
    fun syncWithAccounts(requestType: RequestSyncType?): Boolean {
        // If no cloud account exists, syncAccount keeps its previous value, so sync may still run
        // with an older account or return false.
        accountsManager.ensureAccountExists()
        val vaultAccounts = accountsManager.getCloudAccounts()
        if ((vaultAccounts != null) && (vaultAccounts.size > 0)) {
            setAccount(vaultAccounts[0])
        }
        // A fresh UUID per request becomes the request id, which later reaches listeners through
        // resolveSyncId.
        return sync(requestType, UUID.randomUUID().toString())
    }

    /**
     * Set the account that will be used for the sync process.
     *
     * @param account an account used for sync purposes
     */
    fun setAccount(account: Account?) {
        logger.debug(TAG, "setAccount: %s", account)
        syncAccount = account
    }

    /**
     * Issues a standalone sync right away unless a sync is already in progress.
     */
    fun standAloneSync(): Boolean {
        // Unlike sync, this path skips the account and network checks and the background token
        // fetch, and calls startSync directly.
        if (!syncInProgress) {
            try {
                // The return value is ignored; only a ModelException thrown here prevents
                // startSync.
                authTokenProvider.isLoggedIn()
                return startSync(prepareSyncManager(RequestSyncType.STANDALONE, UUID.randomUUID().toString()))
            } catch (e: ModelException) {
                logger.error(TAG, "standAloneSync", e)
            }
        }
        logger.debug(TAG, "standAloneSync, sync already in progress")
        return false
    }

    /**
     * Issues a sync once an auth token has been obtained; returns false without an account or network.
     */
    protected fun sync(reqType: RequestSyncType?, syncId: String?): Boolean {
        logger.debug(TAG, "sync(%s, %s)", reqType, syncId)
        val networkConnectivity = networkReachability.isNetworkAllowed("Any")
        // true only means the token request was issued. The sync itself continues asynchronously
        // through the callback, which holds this object and the prepared manager.
        if (syncAccount != null && networkConnectivity) {
            val manager = prepareSyncManager(reqType, syncId)
            val task = GetAuthTokenBackgroundTask(logger, coroutineContextProvider)
            val callback = LoadAccessTokenByRTCertOAuthTask(this, manager)
            task.executeGetAuthTokenInBackground(authTokenProvider, callback)
            return true
        }
        logger.warn(TAG, "sync(), ignored mAccount is null or no network connection %b", networkConnectivity)
        return false
    }

    /**
     * Needs a non-empty user uid. This object is registered before the extra observers, so its
     * flags are updated before theirs are notified.
     */
    private fun startSync(manager: ClientSyncManager): Boolean {
        val userUid = syncConfig.getUserUid()
        if (!textHelper.isEmpty(userUid)) {
            manager.registerObserver(this, false)
            for (observer in clientSyncObservers) {
                manager.registerObserver(observer, false)
            }
            syncStartTime = System.currentTimeMillis()

            manager.startSync()

            return true
        }
        logger.debug(TAG, "startSync no userId")
        return false
    }

    private fun prepareSyncManager(reqType: RequestSyncType?, syncId: String?): ClientSyncManager {
        // The manager type comes from the request type; the second argument is always an empty
        // string.
        val manager: ClientSyncManager = clientSyncManagerFactory.createWithType(reqType, "")
        manager.setRequestId(syncId)

        //remove the sync runnable in handler queue
        mainHandler.removeCallbacks(syncRunnable)

        // Used only for the log line below.
        triggeredSyncCount++
        val now = System.currentTimeMillis()
        logger.debug(
            TAG,
            "trigger a sync, interval: %dms, nowIssued: %dms, total triggered: %d",
            now - lastIssuedSyncTime,
            now,
            triggeredSyncCount
        )

        // Read by requestSync's debounce and by SyncRunnable's noise interval.
        lastIssuedSyncTime = now
        syncEnabled = vaultSettings.isInitialSyncFinished
        return manager
    }

    /**
     * Afterwards isSyncNeeded returns false because lastSyncSucceeded is false. Until a sync
     * completes, requestSync also drops requests made within the debounce duration.
     */
    fun clearSyncState() {
        syncEnabled = false
        initialSyncDone = false
        lastSyncSucceeded = false
    }

    /**
     * Hook for subclasses to map a manager's request id to the token passed to listeners; by
     * default it returns the id unchanged.
     */
    protected open fun resolveSyncId(syncId: String?): String? {
        return syncId
    }



    /**
     * Handles a completed sync. The very first sync after install is always reported as having
     * changes, because the persisted flag is still false at that point.
     */
    override fun onManagerStateChanged(manager: ClientSyncManager, hasChanges: Boolean) {
        var firstSync = false
        lastSyncHadChanges = hasChanges
        lastSyncEndTime = System.currentTimeMillis()
        syncEnabled = vaultSettings.isInitialSyncFinished
        if (!syncEnabled) {
            vaultSettings.saveInitialSyncFinished2(true)
            syncEnabled = true
            firstSync = true
        }
        initialSyncDone = true
        lastSyncSucceeded = true
        syncInProgress = false

        vaultSettings.resetPartiallySyncStatus()

        // The increment happens before the change check. For example, three change-free syncs
        // leave the count at 3 with the start time of the first; a later sync with changes resets
        // it to 0.
        if (1 == accumulatedSyncCount.incrementAndGet()) {
            accumulationStartTime = System.currentTimeMillis()
        }
        if (lastSyncHadChanges) {
            accumulatedSyncCount.set(0)
            accumulationStartTime = 0
        }
        logger.debug(
            TAG,
            "updateVariablesValuesAfterSync , took %dms, withChanges: %b, startOfAcc: %dms, accSyncs: %d",
            lastSyncEndTime - syncStartTime,
            lastSyncHadChanges,
            accumulationStartTime,
            accumulatedSyncCount.get()
        )
        val withChanges = firstSync || hasChanges
        logger.debug(TAG, "syncCompleted for request id : withChanges %b ", hasChanges)
        notifySyncSucceedForManager(manager, withChanges)
    }

    protected open fun notifySyncSucceedForManager(manager: ClientSyncManager, withChanges: Boolean) {
        notifySyncSucceed(resolveSyncId(manager.getRequestId()), withChanges)
    }

    /**
     * Marks the sync running and tells every listener before any completion callback can clear the
     * flag.
     */
    override fun onManagerReady(manager: ClientSyncManager) {
        syncInProgress = true
        synchronized(syncListeners) {
            for (syncStateListener in syncListeners) {
                syncStateListener?.onSyncStarted()
            }
        }
    }

    /**
     * Treated as a failed sync: the accumulation run is discarded and listeners get onSyncFailed.
     */
    override fun onFoldersCleared(manager: ClientSyncManager, listPendingMove: MutableList<Any?>) {
        initialSyncDone = true
        lastSyncSucceeded = false
        syncInProgress = false

        accumulatedSyncCount.set(0)
        accumulationStartTime = 0
        notifySyncFailed()
    }

    override fun onSyncStarted() {
        logger.debug(TAG, "nodeIdMigrationStarted with fullSync")
        analyticsReporter.setCustomDimension("repositoryNodeIdFullSyncMigration", "In Progress")
    }

    override fun onSyncStopped() {
        logger.debug(TAG, "nodeIdMigrationCompleted after fullSync")
        analyticsReporter.setCustomDimension("repositoryNodeIdFullSyncMigration", "Completed")
        vaultSettings.saveBoolean("NODE_ID_MIGRATION_STATUS", true)
    }

    /**
     * Subscribe a SyncStateListener. The listener will receive feedbacks of sync progress, and will
     * be notified if the syncing fails
     *
     * @param listener a sync progress listener
     */
    fun addSyncListenerAsync(listener: SyncStateListener) {
        // Each call starts its own thread, so the order between an async add and a later async
        // remove is not fixed.
        val addListenerThread = threadFactory.newThread { addSyncListener(listener) }
        addListenerThread.start()
    }

    /**
     * Subscribe a SyncStateListener. The listener will receive feedbacks of sync progress, and will
     * be notified if the syncing fails
     *
     * @param listener a sync progress listener
     */
    fun addSyncListener(listener: SyncStateListener) {
        // Comparison is by identity, so adding the same instance twice has no effect.
        synchronized(syncListeners) {
            for (syncStateListener in syncListeners) {
                if (listener === syncStateListener) {
                    return
                }
            }
            syncListeners.add(listener)
        }
    }

    /**
     * Does nothing without an account. Clearing syncAccount makes sync return false until
     * setAccount runs or syncWithAccounts finds an account.
     */
    fun cancelSync() {
        val account = syncAccount ?: return
        mainHandler.removeCallbacks(syncRunnable)
        ContentResolver.cancelSync(account, vaultSyncAuthority)
        logger.debug(TAG, "cancelSync: %s, wipeAccount: %b", account, true)
        syncAccount = null
    }

    /**
     * Writes the "all" timestamp. When that write reaches the preferences registered in init,
     * onSharedPreferenceChanged raises latestLocalChangeTime, calls requestSync, and clears
     * localDbDirty again.
     */
    fun deltaSync2() {
        if (!syncInProgress) {
            localDbDirty = true
            syncPreferences.putLong(System.currentTimeMillis(), "data_change_type_all_timestamp")
        } else {
            logger.warn(TAG, "deltaSync() ignored sync is in progress!")
        }
    }

    fun markLocalDbDirty() {
        localDbDirty = true
    }

    /**
     * Subclasses may override this list; it is read in init and on every preference change.
     */
    protected open val syncTimestampKeys: Array<String>
        get() = SYNC_TIMESTAMP_KEYS

    fun getAccount(): Account? {
        return syncAccount
    }

    /**
     * Only the watched keys matter, and the loop stops at the first match. localDbDirty is cleared
     * even when the new value is not newer; a sync is requested only when it is.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        val keys = syncTimestampKeys
        val len = keys.size
        for (i in 0 until len) {
            if (keys[i] == key) {
                val changedT: Long = syncPreferences.getLong2(0, key)
                logger.debug(
                    TAG,
                    "key: %s, changedT: %dms, latestLocal: %dms", key, changedT, latestLocalChangeTime
                )
                if (changedT > latestLocalChangeTime) {
                    latestLocalChangeTime = changedT
                    requestSync(null)
                }
                localDbDirty = false
                break
            }
        }
    }

    fun isSyncNeeded(): Boolean {
        // A dirty local database or a failed last sync makes this return false; requestSync then
        // schedules a data-change sync rather than waiting.
        if (localDbDirty || !lastSyncSucceeded) {
            logger.debug(TAG, "dirtyLocalDb: %b, lastSyncSuccess: %b", localDbDirty, lastSyncSucceeded)
            return false
        }
        // Example: with initialSyncDone true, a local change at 100 and the last sync ending at
        // 200, this returns true. A change at 300 after that sync makes it false.
        return if (!initialSyncDone || latestLocalChangeTime < lastSyncEndTime) {
            true
        } else {
            false
        }
    }

    /**
     * Reports the persisted partially-sync-started flag from settings.
     */
    fun isStorageReady(): Boolean {
        return vaultSettings.isPartiallySyncStarted
    }

    fun isInitialSyncDone(): Boolean {
        return initialSyncDone
    }

    fun isSyncInProgress(): Boolean {
        return syncInProgress
    }

    /**
     * dto must be non-null; a start item of 0 or 1 counts as the first page.
     */
    protected open fun isFirstPage(dto: ListQueryDto?): Boolean {
        return dto!!.getStartItem() <= 1
    }

    fun notifySyncFailed() {
        synchronized(syncListeners) {
            for (syncStateListener in syncListeners) {
                syncStateListener?.onSyncFailed()
            }
        }
    }

    fun notifySyncSucceed(syncToken: String?, withChanges: Boolean) {
        // Cleared before listeners run, so a requestSync made from a callback takes the
        // change-free accumulation path.
        lastSyncHadChanges = false

        synchronized(syncListeners) {
            for (syncStateListener in syncListeners) {
                syncStateListener?.onSyncSucceed(withChanges, syncToken)
            }
        }
    }

    fun removeSyncListenerAsync(listener: SyncStateListener) {
        val removeListenerThread = threadFactory.newThread { removeSyncListener(listener) }
        removeListenerThread.start()
    }

    /**
     * Removes only the first entry that is identical to the argument.
     */
    fun removeSyncListener(listener: SyncStateListener) {
        synchronized(syncListeners) {
            val size = syncListeners.size
            for (i in 0 until size) {
                val l = syncListeners[i]
                if (listener === l) {
                    syncListeners.removeAt(i)
                    break
                }
            }
        }
    }

    /**
     * SyncDvListener must be a SyncStateListener for this to compile, so both registries share one
     * list.
     */
    override fun register(listener: SyncObserverRegistry.SyncDvListener) {
        addSyncListener(listener)
    }

    override fun unregister(listener: SyncObserverRegistry.SyncDvListener) {
        removeSyncListener(listener)
    }

    override fun hasSyncFailed(): Boolean {
        return !lastSyncSucceeded
    }

    /**
     * Reports a change to listeners with a null token, without starting a sync.
     */
    override fun notifyDataChanged() {
        notifySyncSucceed(null, true)
    }

    /**
     * Either drops the request or posts the single runnable with a type and a delay. Only one of
     * the DATA_CHANGED, PULL_TO_REFRESH or backoff paths posts each time.
     */
    fun requestSync(dto: ListQueryDto? = null) {
        logger.debug(TAG, "requestSync(%s)", dto)
        val now = System.currentTimeMillis()
        // Debounce of 5000 ms while a sync is running and 2500 ms otherwise.
        val duration = if (syncInProgress) 5000L else 2500L
        if (!initialSyncDone) {
            if (now - lastIssuedSyncTime < duration) {
                logger.debug(TAG, "session initial sync is not complete, just ignore!")
                return
            }
        }
        // Only one sync stays queued: every request replaces any pending runnable, so requestSync
        // and prepareSyncManager coalesce bursts into one run.
        mainHandler.removeCallbacks(syncRunnable)
        var issued = false
        if (!isSyncNeeded()) {
            // Posts immediately when local data changed after the last issued sync, or when
            // nothing has been issued yet.
            if (lastIssuedSyncTime < latestLocalChangeTime || 0L == lastIssuedSyncTime) {
                issued = true

                syncRunnable.requestedSyncType = RequestSyncType.DATA_CHANGED
                mainHandler.postDelayed(syncRunnable, DELAY_TO_EXECUTE)
            } else {
                logger.debug(
                    TAG,
                    "latestIssued: %dms, localChanged: %dms",
                    lastIssuedSyncTime,
                    latestLocalChangeTime
                )
            }
        }
        if (!issued && dto != null && isFirstPage(dto)) {
            syncRunnable.requestedSyncType = RequestSyncType.PULL_TO_REFRESH
            // Example with duration 2500: if the last pull was more than 5000 ms ago, run now;
            // otherwise wait 2500 ms.
            if (now - lastPullToRefreshTime > 2 * duration) {
                mainHandler.postDelayed(syncRunnable, DELAY_TO_EXECUTE)
            } else {
                mainHandler.postDelayed(syncRunnable, duration)
            }
            issued = true
        }
        if (!issued) {
            // Change-free path: the delay grows with accumulatedSyncCount inside a one-hour
            // window.
            if (!lastSyncHadChanges) {
                var resetAccumulation = false
                var nextDelay: Long = duration
                // Once an open run is an hour old, reset it and post ACCUMULATION_RESET with no
                // delay.
                if (0L != accumulationStartTime && TOTAL_ACCU_SYNC_DURATION <= now - accumulationStartTime) {
                    resetAccumulation = true
                    accumulationStartTime = 0
                    accumulatedSyncCount.set(0)
                    syncRunnable.requestedSyncType = RequestSyncType.ACCUMULATION_RESET
                }
                val count = accumulatedSyncCount.get()
                // With no run open, post ACCUMULATION_INIT after the debounce duration.
                if (count == 0) {
                    if (!resetAccumulation) {
                        syncRunnable.requestedSyncType = RequestSyncType.ACCUMULATION_INIT
                    } else {
                        nextDelay = 0
                    }
                } else if (count <= 3) {
                    syncRunnable.requestedSyncType = RequestSyncType.ACCUMULATION_PROJECTION
                    // The delay is count³ × duration, raised to at least 90 s. With a 2500 ms
                    // duration, counts 1, 2 and 3 give 2.5 s, 20 s and 67.5 s, so all three become
                    // 90000 ms.
                    nextDelay =
                        max(90000L, count * nextDelay * count.toLong() * count.toLong())
                } else {
                    syncRunnable.requestedSyncType = RequestSyncType.ACCUMULATION_PROJECTION
                    // The delay is count⁴ × duration, capped at one hour. With 2500 ms: count 4
                    // gives 640000, count 6 gives 3240000, and count 7 or more gives 3600000.
                    nextDelay = min(
                        count * nextDelay * count.toLong() * count.toLong() * count.toLong(),
                        TOTAL_ACCU_SYNC_DURATION
                    )
                }
                // Time left in the window. For example, a run that is 50 minutes old leaves 600000
                // ms. With no run open (start 0), the value is huge and does not shorten the
                // delay.
                val left =
                    Math.abs(TOTAL_ACCU_SYNC_DURATION - (now - accumulationStartTime))
                nextDelay = min(nextDelay, left)
                mainHandler.postDelayed(syncRunnable, nextDelay)
            } else {
                syncRunnable.requestedSyncType = RequestSyncType.NORMAL

                // Runs immediately only if more than 60 s have passed since the last sync ended
                // and at least 30 s since the last issue; otherwise it waits 30 s.
                if (DATA_CHANGED_SYNC_FREQUENCY_IN_MILLIS < now - lastSyncEndTime
                    && SYNC_FREQUENCY_IN_MILLIS <= now - lastIssuedSyncTime
                ) {
                    mainHandler.postDelayed(syncRunnable, DELAY_TO_EXECUTE)
                } else {
                    mainHandler.postDelayed(syncRunnable, SYNC_FREQUENCY_IN_MILLIS)
                }
            }
        }
    }

    /**
     * Runs on the main looper. It keeps the previous run's type so it can judge whether the
     * current one comes too soon, and resets the requested type to UNKNOWN after every run.
     */
    internal class SyncRunnable(private val vaultSync: CloudAppVaultSyncManager) : Runnable {

        private var prevSRT: RequestSyncType = RequestSyncType.UNKNOWN

        @Volatile
        var requestedSyncType: RequestSyncType = RequestSyncType.UNKNOWN

        override fun run() {
            val classInstance: VaultSyncManager = vaultSync
            // Takes a snapshot so that a requestSync made during the run cannot change the type
            // halfway through.
            val crt = requestedSyncType
            val isDataChangedOrPull =
                (RequestSyncType.DATA_CHANGED == crt || RequestSyncType.PULL_TO_REFRESH == crt)
            val isPrevDataChangedOrP2R =
                (RequestSyncType.DATA_CHANGED == prevSRT || RequestSyncType.PULL_TO_REFRESH == prevSRT)

            val now = System.currentTimeMillis()
            val interval = now - classInstance.lastIssuedSyncTime
            if (isDataChangedOrPull) {
                val nowPtr = System.currentTimeMillis()
                vaultSync.lastPullToRefreshTime = nowPtr
            }
            // Examples: NORMAL within 30 s of the last issue after a NORMAL run is noise; within
            // 60 s after a DATA_CHANGED run it is also noise. DATA_CHANGED is noise only within
            // 1250 ms of the last issue, and only after a DATA_CHANGED or PULL_TO_REFRESH run.
            val noise = if (!isDataChangedOrPull) {
                if (!isPrevDataChangedOrP2R) {
                    SYNC_FREQUENCY_IN_MILLIS >= interval
                } else {
                    DATA_CHANGED_SYNC_FREQUENCY_IN_MILLIS >= interval
                }
            } else {
                isPrevDataChangedOrP2R && P2R_DELTA_THRESHOLD_IN_MILLIS >= interval
            }
            if (noise) {
                classInstance.logger.debug(
                    TAG,
                    "noise, ignore, interval: %dms, cRST: %s, pRST: %s",
                    interval,
                    requestedSyncType,
                    prevSRT
                )
            } else {
                // Every run that is not noise starts a sync, including accumulation and normal
                // runs.
                vaultSync.logger.debug(
                    TAG,
                    "SyncRunnable.run, RST: %s, withChanges: %b",
                    requestedSyncType,
                    classInstance.lastSyncHadChanges
                )
                // Still subject to sync's account and network checks, so a run that passes the
                // filter can still start nothing.
                vaultSync.syncWithAccounts(requestedSyncType)
            }
            // Recorded even for noise runs, so the next run is judged against this type.
            prevSRT = requestedSyncType
            requestedSyncType = RequestSyncType.UNKNOWN
        }

    }

    companion object {
        /**
         * Minimum gap for NORMAL runs and the wait used when a NORMAL run is posted too early.
         */
        private const val SYNC_FREQUENCY_IN_MILLIS = (30 * 1000).toLong()
        /**
         * Minimum gap after a data-change or pull-to-refresh run, and the time since the last end
         * required before a NORMAL run can start immediately.
         */
        private const val DATA_CHANGED_SYNC_FREQUENCY_IN_MILLIS = (60 * 1000).toLong()
        private const val P2R_DELTA_THRESHOLD_IN_MILLIS = 1250L
        private const val DELAY_TO_EXECUTE = 0L
        /**
         * Length of the accumulation window, and the cap on backoff delays: one hour.
         */
        private const val TOTAL_ACCU_SYNC_DURATION = 60 * 60 * 1000.toLong()
        private val SYNC_TIMESTAMP_KEYS = arrayOf(
            "data_change_type_all_timestamp",
            "data_change_type_delete_timestamp",
            "data_change_type_favorite_timestamp",
            "data_change_type_upload_timestamp",
            "data_change_type_print_folder_timestamp"
        )
        private const val TAG = "VaultSyncManager"
    }
    /**
     * On failure, listeners get onSyncFailed and syncInProgress is left as it is. On success,
     * startSync may still return false when no user uid is set.
     */
    fun onAuthTokenObtained(
        manager: ClientSyncManager, isTokenRetrievedSuccessfully: Boolean
    ) {
        if (isTokenRetrievedSuccessfully) {
            logger.debug(TAG, "executeGetAuthTokenInBackground returned success, execute startSync")
            startSync(manager)
        } else {
            logger.debug(TAG, "executeGetAuthTokenInBackground returned failure")
            notifySyncFailed()
        }
    }
}
