/*
 * Tracks the state of vault syncs and decides when to request the next one through Android's sync
 * framework. It listens on a local broadcast manager for started, succeeded, partially succeeded
 * and failed broadcasts, updates its flags, counters and timestamps, and notifies weakly held
 * SyncListeners; after a success it may also regenerate stories and start flashback generation. It
 * also watches a set of shared-preference timestamps for local data changes, and a newer timestamp
 * calls scheduleSync, which picks a RequestSyncType and a delay and posts the single SyncRunnable
 * on a Handler. SyncRunnable drops requests that come too soon after the last issued sync and
 * otherwise calls triggerSync, which does nothing until an account has been set through setAccount
 * or startInitialSync.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.factory.FlashbackIntentFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.local.storage.preferences.PreferencesEndPointImpl;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.MediaIntentFilters;
import com.minonia.android.stories.sharalike.StoriesRegenerator;
import javax.inject.Provider;
import shared.common.prefs.helper.NabPreferencesHelper;
import shared.sync.android.platform.content.local.broadcast.LocalBroadcastManagerProvider;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.content.IntentFilterFactory;
import shared.sync.android.platform.threads.HandlerFactory;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.util.Logger;
import shared.sync.core.stories.api.StoriesSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class VaultSyncManager extends BroadcastReceiver implements Constants, SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Preference keys holding local change timestamps; the constructor seeds mLocalChangedT with
     * the largest of them, and onSharedPreferenceChanged reacts only to these keys.
     */
    private static final String[] TIMESTAMP_KEYS = {
            "data_change_type_all_timestamp",
            "data_change_type_delete_timestamp",
            "data_change_type_favorite_timestamp",
            "data_change_type_upload_timestamp",
            "data_change_type_print_folder_timestamp"};

    /**
     * DATA_CHANGED and PULL_TO_REFRESH count as user initiated in isUserInitiated, and
     * DATA_CHANGED and INITIAL are the only types sent with vault_sync_to_refresh_ui set to false.
     */
    public static enum RequestSyncType
    {
        ACCUMULATION_RESET, ACCUMULATION_PROJECTION, ACCUMULATION_INIT, PULL_TO_REFRESH, DATA_CHANGED, NORMAL, INITIAL, UNKNOWN,
    }

    /**
     * Listeners are held through weak references and called while the mListeners lock is held.
     */
    public static interface SyncListener
    {

        /**
         * Called when a sync finished.
         * 
         * @param itemsUpdated
         *            How many media items have been updated.
         * @param itemsDeleted
         *            How many media items have been deleted.
         * @param toRefreshUI
         *            Whether to refresh UI.
         */
        void onSyncSucceed(long itemsUpdated, long itemsDeleted, boolean toRefreshUI);

        /**
         * Called when a sync failed.
         */
        void onSyncFailed();
    }

    private final Context mContext;

    private final Logger mLog;

    private final MediaIntentFilters mSyncSettings;

    private final PreferencesEndPoint mPreferenceSource;

    /**
     * Guarded by synchronizing on the list itself; entries whose listener has been collected stay
     * in the list and are skipped when notifying.
     */
    final List<WeakReference<SyncListener>> mListeners = new ArrayList<WeakReference<SyncListener>>();

    /**
     * Copied from the success broadcast and used only in the log line.
     */
    private long mLastRequestedTime;

    /**
     * Set to the current time on every triggered sync; 0 means no sync has been issued yet, which
     * makes scheduleSync post a DATA_CHANGED sync and SyncRunnable see a huge interval.
     */
    private long mLastIssuedTime;

    /**
     * Copied from the success broadcast; isSyncNeeded and the NORMAL branch of scheduleSync
     * compare against it.
     */
    private long mLastFinishedTime;

    /**
     * Zero selects the accumulation back-off branch of scheduleSync, and any other value selects
     * the NORMAL branch.
     */
    private long mLastUpdatedCount;

    /** totally how many sync triggered. */
    private int mTriggeredSyncCount;

    /** whether a sync has ever succeeded, as stored in the sync settings. */
    private volatile boolean syncCompleted;

    /** set when a sync has finished, successfully or not. */
    private volatile boolean mSyncFinished;

    /**
     * True between the started broadcast and a success or failure broadcast; while set,
     * scheduleSync uses a 5000 ms base delay instead of 2500 ms.
     */
    private volatile boolean isSyncing;

    /** the accumulated sync count after last sync complete. */
    private final AtomicInteger mAccumulatedSyncCount = new AtomicInteger(0);

    /**
     * Time at which the first success of a run of syncs that updated nothing arrived; 0 means no
     * run is open.
     */
    private volatile long mAccumulationStartTime;

    /** the last time a user initiated sync ran. */
    private long mLastPRTime;

    /**
     * While true, isSyncNeeded returns false; only a success broadcast clears it.
     */
    private volatile boolean mSyncFailed;

    /**
     * Set by markLocalDbDirty and cleared when any watched timestamp key changes; while true,
     * isSyncNeeded returns false.
     */
    private volatile boolean mDirtyLocalDb;

    /**
     * Newest local change timestamp seen; it is only ever raised, never lowered.
     */
    private volatile long mLocalChangedT;

    /**
     * One runnable is reused for every scheduled sync: callers set its requestType and then post
     * it, removing any pending copy first, so at most one scheduled sync is waiting.
     */
    private SyncRunnable mSyncRunnable;

    private final AccountHelper mAccountHelper;

    /**
     * Content authority for the sync requests, built from the package name.
     */
    private final String mAuthority;

    /**
     * While null, triggerSyncWithId and cancelSync do nothing and return false.
     */
    private volatile Account mAccount;

    private final IntentFactory mIntentFactory;

    private FlashbackIntentFactory mFlashbackIntentFactory;
    
    private AppConfig mConfigurationManager;
    
    private final Provider<StoriesSource> storiesProvider;
    
    /**
     * Set when a success updated items before the home screen was ever shown, so the story
     * regeneration runs on a later success once it has been shown.
     */
    private boolean isRegenerationPending;
    
    private long mLastInsertedItemsCount;
    
    /**
     * Overwritten by both full and partial success broadcasts.
     */
    private long mLastDeletedItemsCount;

    /**
     * Supplies the preferences holding the home-screen and flashback flags.
     */
    NabUtil nabUtil;

    /**
     * Runs on the looper supplied by the HandlerFactory; every scheduled SyncRunnable is posted
     * here.
     */
    Handler mHandler;

    /**
     * Creates the threads on which addListener and removeListener change the listener list.
     */
    private ThreadFactory mFactory;

    public VaultSyncManager(Logger logger, Context context, PreferencesEndPoint preferenceSource, MediaIntentFilters syncSettings, IntentFilterFactory intentFilterFactory, HandlerFactory handlerFactory, IntentFactory intentFactory, ThreadFactory factory, FlashbackIntentFactory flashbackIntentFactory, AppConfig configurationManager, NabUtil nabUtil, Provider<StoriesSource> storiesProvider, LocalBroadcastManagerProvider localBroadcastManager, AccountHelper accountHelper)
    {
        mLog = logger;
        mContext = context;
        mAccountHelper = accountHelper; 
        mAuthority = mContext.getPackageName() + ".vault.sync";
        IntentFilter intentFilter = intentFilterFactory.create("com.bridato.syncdrive.intent.action.VAULT_SYNC_STARTED");
        intentFilter.addAction("com.bridato.syncdrive.intent.action.VAULT_SYNC_FAILED");
        intentFilter.addAction("com.bridato.syncdrive.intent.action.VAULT_SYNC_PARTIALLY_SUCCEED");
        intentFilter.addAction("com.bridato.syncdrive.intent.action.VAULT_SYNC_SUCCEED");

        // Registered on the local broadcast manager for the four vault sync actions, so onReceive
        // sees only these broadcasts.
        localBroadcastManager.get().registerReceiver(this, intentFilter);
        mPreferenceSource = preferenceSource;

        mSyncSettings = syncSettings;
        // Starts from the persisted initial-sync flag, so a sync that completed in an earlier
        // process counts as completed.
        syncCompleted = syncSettings.isInitialSyncDone();

        // Preference change callbacks are registered on the next line; they can call scheduleSync,
        // which uses mSyncRunnable and mFactory, assigned only further down.
        mHandler = new Handler(handlerFactory.getLooper());
        ((PreferencesEndPointImpl) mPreferenceSource).getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        
        // initial local changes
        for (String key : TIMESTAMP_KEYS)
        {
            // Missing keys read as 0; for example, stored timestamps 1000 and 3000 leave
            // mLocalChangedT at 3000.
            final long changedT = ((PreferencesEndPointImpl) mPreferenceSource).getLong(key, 0L);
            if (changedT > mLocalChangedT)
            {
                mLocalChangedT = changedT;
            }
        }

        mSyncRunnable = new SyncRunnable();
        mIntentFactory = intentFactory;
        mFactory = factory;
        
        mFlashbackIntentFactory=flashbackIntentFactory;
        mConfigurationManager = configurationManager;
        
        this.nabUtil=nabUtil;
        this.storiesProvider = storiesProvider;
    }

    /**
     * @return true if sync is enabled, otherwise false.
     */
    public boolean isSyncEnabled()
    {
        return mSyncSettings.isSyncEnabled();
    }

    public boolean isSyncCompleted()
    {
        return syncCompleted;
    }

    public boolean isSyncing()
    {
        return isSyncing;
    }

    /**
     * Setting mSyncFailed makes isSyncNeeded return false until a success broadcast arrives.
     */
    public void resetSyncState()
    {
        syncCompleted = false;
        mSyncFinished = false;
        mSyncFailed = true;
    }

    /**
     * Uses the first account found; if there is none, any account set earlier is kept, and
     * triggerSync returns false when mAccount is still null.
     */
    public boolean startInitialSync()
    {
        mAccountHelper.init();
        Account[] accounts = mAccountHelper.getAccounts();
        if (accounts != null && accounts.length > 0)
        {
            setAccount(accounts[0]);
        }
        return triggerSync(RequestSyncType.INITIAL);
    }

    /**
     * Handles the four registered vault sync actions; anything else is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("com.bridato.syncdrive.intent.action.VAULT_SYNC_STARTED".equals(intent.getAction()))
        {
            isSyncing = true;

        }
        else if ("com.bridato.syncdrive.intent.action.VAULT_SYNC_SUCCEED".equals(intent.getAction()))
        {
            // Rereads the persisted flag; if it was false, this success is the first one, which
            // persists the flag and forces listeners to refresh their UI.
            syncCompleted = mSyncSettings.isInitialSyncDone();
            final boolean firstCompleted;
            if (syncCompleted != true)
            {
                mSyncSettings.setInitialSyncDone(true);

                syncCompleted = true;
                firstCompleted = true;
            }
            else
            {
                firstCompleted = false;
            }

            mSyncFinished = true;

            mSyncFailed = false;

            isSyncing = false;

            // A full success clears the partially synced mark set by earlier partial broadcasts.
            mSyncSettings.setPartiallySynced(false);

            // Acc sync
            if (1 == mAccumulatedSyncCount.incrementAndGet())
            {
                // The count goes up on every success and the start time is taken on the first of a
                // run; if the sync updated items, the run is closed below by resetting both, so
                // the count stays above zero only after successes that updated nothing, for
                // example 3 after three such successes.
                mAccumulationStartTime = System.currentTimeMillis();
            }
            
            // Missing extras read as 0.
            mLastFinishedTime = intent.getLongExtra("vault_sync_finished_timestamp", 0);
            mLastRequestedTime = intent.getLongExtra("vault_sync_requested_timestamp", 0);
            mLastUpdatedCount = intent.getLongExtra("vault_sync_total_updated_count", 0);
            
            mLastInsertedItemsCount = intent.getLongExtra("vault_sync_inserted_count", 0);
            mLastDeletedItemsCount = intent.getLongExtra("vault_sync_deleted_count", 0);

            if (0 < mLastUpdatedCount)
            {
                mAccumulatedSyncCount.set(0);
                mAccumulationStartTime = 0;
            }

            mLog.d("VaultSyncManager", "succeed, took %dms, syncedCount: %d, startOfAcc: %dms, accSyncs: %d", mLastFinishedTime
                    - mLastRequestedTime, mLastUpdatedCount, mAccumulationStartTime, mAccumulatedSyncCount.get());
            synchronized (mListeners)
            {
                for (WeakReference<SyncListener> listenerReference : mListeners)
                {
                    if (listenerReference.get() != null)
                    {
                        final boolean isToRefreshUI;
                        // Listeners refresh their UI on the first completed sync or when the sync
                        // request asked for it.
                        if (firstCompleted || intent.getBooleanExtra("vault_sync_to_refresh_ui", false))
                        {
                            isToRefreshUI = true;
                        }
                        else
                        {
                            isToRefreshUI = false;
                        }
                        listenerReference.get().onSyncSucceed(mLastUpdatedCount, mLastDeletedItemsCount, isToRefreshUI);
                    }
                }
            }
            
            boolean isHomeScreenEverShown = nabUtil.getNabPreferences().getBoolean("home_screen_ever_shown", false);
            // Before the home screen has been shown, updates only mark regeneration as pending.
            if(!isHomeScreenEverShown) {
                if (0 < mLastUpdatedCount)
                {
                    isRegenerationPending=true;
                }
            }else {
                // The pending mark is cleared whether or not the smartAlbums feature is enabled,
                // so a disabled feature drops the pending regeneration.
                if (0 < mLastUpdatedCount || isRegenerationPending)
                {
                    mLog.d("VaultSyncManager", "Regenerating stories since Sync has changed, mLastInsertedItemsCount: %d", mLastInsertedItemsCount);
                    if(mConfigurationManager.isFeatureEnabled("smartAlbums")){
                        // The supplied StoriesSource is used as a StoriesRegenerator and given the
                        // deleted count.
                        Object stories = storiesProvider.get();
                        ((StoriesRegenerator) stories).regenerate(mLastDeletedItemsCount);
                    }
                    isRegenerationPending=false;
                }
                
                SharedPreferences sharedPreferenceNab = nabUtil.getNabPreferences();
                // True only when neither flashback trigger flag has been stored yet.
                boolean notTriggred=!sharedPreferenceNab.getBoolean("FLASHBACK_TRIGGRED_ON_UPGRADE", false) &&
                        !sharedPreferenceNab.getBoolean("FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER", false);
                
                // Flashback generation runs when it has not been triggered yet and either
                // backup_status equals 2 or flashbacks do not require a backup, or, whatever the
                // flags, when this sync deleted items.
                if((notTriggred && (2==((PreferencesEndPointImpl) mPreferenceSource).getSharedPreferences().getInt("backup_status", -1) || !mConfigurationManager.isBackupRequiredForFlashbacks())) || 0 < mLastDeletedItemsCount){    
                    // Will regenerate flashback media if there are any changes detected in sync.
                    mLog.d("VaultSyncManager", "Regenerating FB since Sync has changed");
                    if (mConfigurationManager.isFlashbacksEnabled()) {
                     // start flashback generation service
                        Intent flashbackIntent = mFlashbackIntentFactory.createGenerationIntent();
                        // A failing startService is only logged, and the trigger flag below is
                        // still stored.
                        try
                        {
                            mContext.startService(flashbackIntent);
                        }
                        catch (Exception e)
                        {
                            mLog.d("VaultSyncManager", "Exception at startService(FlashbacksGenerationService.class)");
                        }    
                        // Once stored, later successes start flashback generation again only when
                        // items were deleted.
                        NabPreferencesHelper.putBoolean(nabUtil, "FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER", true);  
                    }
                    
                }
            }
          
        }
        else if ("com.bridato.syncdrive.intent.action.VAULT_SYNC_PARTIALLY_SUCCEED".equals(intent.getAction()))
        {
            // A partial result changes only the partially synced mark and the deleted count;
            // isSyncing, the failure flag and the accumulation counters stay as they were.
            final long partiallyCount = intent.getLongExtra("vault_sync_total_updated_count", 0);
            mLastDeletedItemsCount = intent.getLongExtra("vault_sync_deleted_count", 0);
            mLog.d("VaultSyncManager", "partially succeed, partiallyCount: %d", partiallyCount);
            // With nothing updated, no listener is called, although the deleted count has already
            // been overwritten.
            if (partiallyCount > 0)
            {
                mSyncSettings.setPartiallySynced(true);
                synchronized (mListeners)
                {
                    for (WeakReference<SyncListener> listenerReference : mListeners)
                    {
                        if (listenerReference.get() != null)
                        {
                            listenerReference.get().onSyncSucceed(partiallyCount, mLastDeletedItemsCount, true);
                        }
                    }
                }
            }
        }
        else if ("com.bridato.syncdrive.intent.action.VAULT_SYNC_FAILED".equals(intent.getAction()))
        {
            // A failure closes any accumulation run and makes isSyncNeeded return false until a
            // later success.
            mSyncFinished = true;
            mSyncFailed = true;
            isSyncing = false;

            mAccumulatedSyncCount.set(0);
            mAccumulationStartTime = 0;
            
            // Missing extras read as 0, so the logged duration can be meaningless.
            final long took = intent.getLongExtra("vault_sync_finished_timestamp", 0)
                    - intent.getLongExtra("vault_sync_requested_timestamp", 0);
            mLog.d("VaultSyncManager", "failed, took %dms", took);

            synchronized (mListeners)
            {
                for (WeakReference<SyncListener> listenerReference : mListeners)
                {
                    if (listenerReference.get() != null)
                    {
                        listenerReference.get().onSyncFailed();
                    }
                }
            }
        }
        else
        {
            mLog.w("VaultSyncManager", "not supported action: %s", intent.getAction());
        }
    }

    /**
     * Only the watched timestamp keys matter; a newer value schedules a sync with no query, so
     * scheduleSync never takes its pull-to-refresh branch from here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        boolean match = false;
        for (String timestampKey : TIMESTAMP_KEYS)
        {
            if (timestampKey.equals(key))
            {
                match = true;
                break;
            }
        }
        if (match)
        {
            final long changedT = ((PreferencesEndPointImpl) mPreferenceSource).getSharedPreferences().getLong(key, 0);
            mLog.d("VaultSyncManager", "key: %s, changedT: %dms, latestLocal: %dms", key, changedT, mLocalChangedT);
            if (changedT > mLocalChangedT)
            {
                mLocalChangedT = changedT;
                scheduleSync((ListQueryDto) null);
            }
            // Any change to a watched key clears the dirty mark, even when its timestamp is not
            // newer.
            mDirtyLocalDb = false;
        }
    }

    /**
     * Runs on a new thread and returns at once, so the listener can still be notified until that
     * thread takes the lock; only the first entry holding this exact instance is removed.
     */
    public void removeListener(final SyncListener listener)
    {
        mFactory.newThread(new Runnable() {
			public void run() {
		        synchronized (mListeners)
		        {
		            for (int i = 0; i < mListeners.size(); i++)
		            {
		                if (listener == mListeners.get(i).get())
		                {
		                    mListeners.remove(i);
		                    break;
		                }
		            }
		        }				
			}

		}).start();
    }

    /**
     * @return true if sync is needed right now, otherwise false.
     */
    public boolean isSyncNeeded()
    {
        // A sync is needed only when the local data is not dirty, the last result was not a
        // failure, and either no sync has finished yet or the newest local change is older than
        // the last finish time, for example change 1000 and finish 2000 gives true.
        final boolean result;
        if (!mDirtyLocalDb && !mSyncFailed)
        {
            if (!mSyncFinished || mLocalChangedT < mLastFinishedTime)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            mLog.d("VaultSyncManager", "dirtyLocalDb: %b, lastSyncSuccess: %b", mDirtyLocalDb, (!mSyncFailed));
            result = false;
        }
        return result;
    }

    private boolean isUserInitiated(RequestSyncType requestType)
    {
        return (RequestSyncType.DATA_CHANGED == requestType || RequestSyncType.PULL_TO_REFRESH == requestType);
    }
    
    public void setAccount(Account account)
    {
        mLog.d("VaultSyncManager", "setAccount: %s", account);
        mAccount = account;
    }

    public Account getAccount()
    {
        return mAccount;
    }

    /**
     * Runs on a new thread, so the listener joins the list only some time after this returns; an
     * instance already present is not added twice, and because it is held weakly the caller must
     * keep its own reference.
     */
    public void addListener(final SyncListener listener)
    {
        mFactory.newThread(new Runnable() {
			public void run() {
		        synchronized (mListeners)
		        {
		        	for (WeakReference<SyncListener> listenerReference : mListeners){
		        		if (listener == listenerReference.get()){
		        			return;
		        		}
		        	}
		            mListeners.add(new WeakReference<SyncListener>(listener));
		        }				
			}

		}).start();
    }

    /**
     * Picks a request type and delay for the next sync and posts mSyncRunnable, which still
     * applies its own drop rules before triggering.
     */
    public void scheduleSync(final ListQueryDto requestParameter)
    {
        mLog.d("VaultSyncManager", "requestSync(%s)", requestParameter);

        final long now = System.currentTimeMillis();
        final long minute = 60 * 1000L;
        final long _90seconds = 3 * 30 * 1000L;
        final long halfMin = minute / 2;
        final long hour = 60 * minute;
        final long min;
        // Base delay in ms, doubled while a sync is running; the other delays below are built from
        // it.
        if (isSyncing)
        {
            min = 5000L;
        }
        else
        {
            min = 2500L;
        }
        // Until the first sync finishes, calls within the base delay of the last issued sync are
        // dropped.
        if (!mSyncFinished && (now - mLastIssuedTime) < min)
        {
            mLog.d("VaultSyncManager", "session initial sync is not complete, just ignore!");
            return;
        }

        mHandler.removeCallbacks(mSyncRunnable);
        boolean handledSyncScheduling = false;
        if (!isSyncNeeded())
        {
            // When a sync is not needed but local changes are newer than the last issued sync, or
            // nothing was ever issued, a DATA_CHANGED sync is posted at once and the other
            // branches are skipped.
            if (mLastIssuedTime < mLocalChangedT || 0 == mLastIssuedTime)
            {
                // local has latest changes
                handledSyncScheduling = true;
                mSyncRunnable.requestType = RequestSyncType.DATA_CHANGED;
                mHandler.postDelayed(mSyncRunnable, 0);
            }
            else
            {
                mLog.d("VaultSyncManager", "latestIssued: %dms, localChanged: %dms", mLastIssuedTime, mLocalChangedT);
            }
        }

        // A query starting at item 0 or 1 that allows sync is treated as pull to refresh.
        if (!handledSyncScheduling && (requestParameter != null && 1 >= requestParameter.getStartItem() && requestParameter.isSyncAllowed()))
        {
            handledSyncScheduling = true;

            mSyncRunnable.requestType = RequestSyncType.PULL_TO_REFRESH;

            // Immediate if the last user-initiated run was more than twice the base delay ago, for
            // example more than 5000 ms when idle; otherwise delayed by the base delay.
            if (now - mLastPRTime > 2L * min)
            {
                mHandler.postDelayed(mSyncRunnable, 0L);
            }
            else
            {
                mHandler.postDelayed(mSyncRunnable, min);
            }

        }
        else if (!handledSyncScheduling)
        {

            // The last success updated nothing, so the delay backs off with the number of such
            // successes in the current run.
            if (0 == mLastUpdatedCount)
            {
                boolean accReset = false;
                // A run open for an hour or more is closed and a sync posted at once as
                // ACCUMULATION_RESET.
                if (0 != mAccumulationStartTime && hour <= (now - mAccumulationStartTime))
                {
                    // new accumulation
                    mAccumulationStartTime = 0;
                    mAccumulatedSyncCount.set(0);
                    accReset = true;
                    mSyncRunnable.requestType = RequestSyncType.ACCUMULATION_RESET;
                }
                
                final long delay;

                // With no run open, an ACCUMULATION_INIT sync waits the base delay.
                if (mAccumulatedSyncCount.get() == 0)
                {
                    delay = accReset ? 0 : min;
                    if (!accReset)
                    {
                        mSyncRunnable.requestType = RequestSyncType.ACCUMULATION_INIT;
                    }
                }
                else if (3 >= mAccumulatedSyncCount.get())
                {
                    // For 1 to 3 empty successes the delay is the cube of the count times the base
                    // delay, but at least 90 s; with a 2500 ms base, count 3 gives 67500 ms, so
                    // 90000 ms is used.
                    mSyncRunnable.requestType = RequestSyncType.ACCUMULATION_PROJECTION;
                    delay = Math.max(_90seconds, min * mAccumulatedSyncCount.get() * mAccumulatedSyncCount.get()
                            * mAccumulatedSyncCount.get());
                }
                else
                {
                    // From 4 upward the fourth power is used, capped at an hour; with a 2500 ms
                    // base, count 4 gives 640000 ms and count 7 would give 6002500 ms, so 3600000
                    // ms is used.
                    mSyncRunnable.requestType = RequestSyncType.ACCUMULATION_PROJECTION;
                    // exponential index
                    delay = Math.min(min * mAccumulatedSyncCount.get() * mAccumulatedSyncCount.get()
                            * mAccumulatedSyncCount.get() * mAccumulatedSyncCount.get(), hour);
                }

                // limit to each hour
                final long limitDelay = Math.abs(hour - (now - mAccumulationStartTime));
                // The delay is also held to the time left until the run turns one hour old; for a
                // run started 50 minutes ago that is 10 minutes. When no run is open the start
                // time is 0, the limit is huge and the computed delay stands.
                long tobeDelayed = Math.min(delay, limitDelay);
                mHandler.postDelayed(mSyncRunnable, tobeDelayed);
            }
            else
            {
                // The last success updated items; sync at once if it finished over a minute ago
                // and the last issue was at least 30 s ago, otherwise wait 30 s.
                mSyncRunnable.requestType = RequestSyncType.NORMAL;
                if (minute < (now - mLastFinishedTime) && halfMin <= (now - mLastIssuedTime))
                {
                    mHandler.postDelayed(mSyncRunnable, 0L);
                }
                else
                {
                    mHandler.postDelayed(mSyncRunnable, halfMin);
                }
            }
        }
    }

    /**
     * Blocks isSyncNeeded until a watched timestamp preference changes.
     */
    public void markLocalDbDirty()
    {
        mDirtyLocalDb = true;
    }

    public boolean triggerSync(RequestSyncType requestType)
    {
        return triggerSyncWithId(requestType, null);
    }

    /**
     * Returns false when no account is set or the initial-sync service could not be started;
     * otherwise the request has been handed on.
     */
    protected boolean triggerSyncWithId(RequestSyncType requestType, String requestId)
    {
        mLog.d("VaultSyncManager", "sync(%s, %s)", requestType, requestId);
        boolean requested;
        if (mAccount == null)
        {
            mLog.w("VaultSyncManager", "sync(), ignored mAccount is null");
            requested = false;
        }
        else
        {
            requested = true;
            // Drops any pending scheduled run so it does not fire right after this direct request.
            mHandler.removeCallbacks(mSyncRunnable);
            final Bundle params = new Bundle();
            params.putBoolean("force", true);
            params.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            params.putString("vault_sunc_request_id", requestId);

            mTriggeredSyncCount++;

            final long now = System.currentTimeMillis();
            mLog.d("VaultSyncManager", "trigger a sync, interval: %dms, nowIssued: %dms, total triggered: %d", now
                    - mLastIssuedTime, now, mTriggeredSyncCount);
            // The issue time is recorded before the request is sent, so it advances even when
            // starting the service fails below.
            mLastIssuedTime = now;

            params.putLong("vault_sync_requested_timestamp", mLastIssuedTime);
            // Tells the success handler whether listeners should refresh their UI for this
            // request.
            params.putBoolean("vault_sync_to_refresh_ui", (requestType != RequestSyncType.DATA_CHANGED && requestType != RequestSyncType.INITIAL));
            syncCompleted = mSyncSettings.isInitialSyncDone();
            // An initial sync first cancels a sync already active for the account.
            if (RequestSyncType.INITIAL == requestType && ContentResolver.isSyncActive(mAccount, mAuthority))
            {
                mLog.d("VaultSyncManager", "sync(), cancel active sync");
                ContentResolver.cancelSync(mAccount, mAuthority);
            }
            // Initial syncs start SyncAdapterIntentService with the account instead of calling
            // requestSync, so the params bundle is not used on this path.
            if(RequestSyncType.INITIAL == requestType)
            {
                mLog.d("VaultSyncManager", "startSyncAdapterService()");
                try
                {
                    Intent preLoad = mIntentFactory.createIntent(mContext, SyncAdapterIntentService.class);
                    preLoad.putExtra("account", mAccount);
                    mContext.startService(preLoad);
                }
                catch (Exception e)
                {
                    mLog.d("VaultSyncManager", "Exception at startService(SyncAdapterIntentService.class)");
                    requested = false;
                }    
            }
            else{
                mLog.d("VaultSyncManager", "startSyncAdapterService(), ContentResolver.requestSync(%s, %s, %s)", mAccount, mAuthority, params);
                // Requests an expedited sync carrying the issue time and request id, which the
                // success and failure broadcasts read back as extras.
                ContentResolver.requestSync(mAccount, mAuthority, params);
            }
        }
        return requested;
    }

    /**
     * Returns false only when no account is set; wiping the account makes every later trigger
     * return false until setAccount is called again.
     */
    public boolean cancelSync(boolean wipeAccount)
    {
        if (mAccount == null)
        {
            return false;
        }
        mHandler.removeCallbacks(mSyncRunnable);
        ContentResolver.cancelSync(mAccount, mAuthority);

        mLog.d("VaultSyncManager", "cancelSync: %s, wipeAccount: %b", mAccount, wipeAccount);
        if (wipeAccount)
        {
            mAccount = null;
        }
        return true;
    }

    /**
     * Drops requests that come too soon after the last issued sync, using both the current and the
     * previous request type.
     */
    class SyncRunnable implements Runnable
    {
        volatile RequestSyncType requestType;

        private RequestSyncType lastRequestType;

        public SyncRunnable()
        {
            requestType = RequestSyncType.UNKNOWN;
            lastRequestType = requestType;
        }

        @Override
        public void run()
        {
            // With lastInterval as the time since the last issue, a non-user request is dropped
            // within 30 s after a non-user request or within 60 s after a user request, a user
            // request within 1250 ms after another user request, and a user request after a
            // non-user one is never dropped.
            final boolean userInitiated = isUserInitiated(requestType);
            final boolean lastUserInitiated = isUserInitiated(lastRequestType);
            final long now = System.currentTimeMillis();
            final long thirtySec = 30L * 1000L;
            final long lastInterval = now - mLastIssuedTime;
            
            if(userInitiated){
                // Recorded even when this run is dropped below; scheduleSync reads it for
                // pull-to-refresh timing.
                mLastPRTime = System.currentTimeMillis();
            }

            boolean ignore = false;
            
            if(!userInitiated){
                if(!lastUserInitiated){
                    if(thirtySec >= lastInterval){
                        ignore = true;
                    }
                }
                else{
                    if(2* thirtySec >= lastInterval){
                        ignore = true;
                    }
                }
            }
            else if(lastUserInitiated){
                if(1250L >= lastInterval){
                    ignore = true;
                }
            }
            else{
                ignore = false;
            }
            
            if(ignore){
                mLog.d("VaultSyncManager", "noise, ignore, interval: %dms, cRST: %s, pRST: %s", lastInterval, requestType, lastRequestType);
            }
            else{
                mLog.d("VaultSyncManager", "SyncRunnable.run, RST: %s, lastSyncedCount: %d", requestType, mLastUpdatedCount);
                triggerSync(requestType);
            }
            // The type is reset so a later post without a new type runs as UNKNOWN, and the
            // previous type is kept even when this run was dropped.
            lastRequestType = requestType;
            requestType = RequestSyncType.UNKNOWN;
        }
    }
}
