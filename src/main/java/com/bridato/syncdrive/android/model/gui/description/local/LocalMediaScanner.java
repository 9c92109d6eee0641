/*
 * Counts the local pictures, videos and audio files found in the media store, keeps track of which
 * of them are still waiting for upload, and keeps those numbers current as files appear, disappear
 * or finish uploading. A dedicated looper thread runs a full query for each type and fills a
 * pending store with the items not yet uploaded. It then registers content observers and a folder
 * watcher, all driven by handler messages that can chain a follow-up message through arg1.
 * Observer and upload callbacks adjust atomic counters held in one static MediaStoreScanner and
 * push rows to weakly held listeners. Most of this state is static and reached through the last
 * constructed instance. Callbacks that arrive before the initial scan has finished are dropped.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigChangedType;
import com.bridato.syncdrive.android.model.configuration.ConfigManager;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.StorageUriProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.MediaIntentFilters;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.PendingMediaStore;
import com.bridato.syncdrive.android.model.util.UploadedItemFilter;
import com.bridato.syncdrive.android.model.util.listeners.ReceiverRegistry;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.bridato.syncdrive.android.ui.gui.fragments.SyncMediaListener;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.content.IntentFilterFactory;
import core.util.time.measure.TimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LocalMediaScanner implements FolderWatcher.FolderChangeListener,
															MediaContentObserver.ContentChangeListener, UploadQueue.UploadQueueListener,
															AppConfig.ConfigChangeListener,
                                                            PermissionRequestManager.PermissionCallback, SyncConfigurationPrefHelper.SyncConfigurationListener {

	/**
	 * Held weakly so a registered screen can be collected without unregistering. Cleared
	 * references are skipped when notifying but stay in the list until stop() clears it.
	 */
	private final List<WeakReference<MediaEventListener>> listeners = new ArrayList<WeakReference<MediaEventListener>>();

	/**
	 * Runs sync-listener registration and ScanRunnable on new threads, so the caller of
	 * registerSyncListener or onChanged does not block on them.
	 */
	private final ThreadFactory threadFactory;

	private final Context context;

	private final ConfigManager configManager;

	private final PendingMediaStore pendingMediaStore;

	private final CursorHelper cursorHelper;

	final Logger logger;

	private final MediaTypeResolver mediaTypeResolver;

	private final MediaSource mediaSource;

	private final AppConfig apiConfigManager;

    private final PermissionRequestManager permissionManager;

    private final IntentFilterFactory intentFilters;

	/**
	 * Becomes true once registerSyncListener has spawned its registration thread. onChanged resets
	 * it after launching ScanRunnable, so that launch happens once per registration.
	 */
	private boolean syncListenerAdded;

	private final ReceiverRegistry receiverRegistry;

	private final UploadedItemFilter uploadedItemFilter;

    /**
     * True after startLmsThread2 found no media permission and registered this object as a
     * permission callback. onPermissionsChanged acts only while it is set.
     */
    private boolean permissionPending;

	/**
	 * Guarded by startLock and set after the first start. Thread.start() throws
	 * IllegalThreadStateException on a second call, so this flag keeps later start attempts away
	 * from scannerThread.start().
	 */
	boolean lmsThreadStarted;

	/**
	 * Returns true at the first MEDIA_SYNC_KEYS entry whose setting is enabled, and false if none
	 * is enabled or the array is empty. Every start, rescan and change path checks this before
	 * scanning.
	 */
	boolean isAnyMediaSyncEnabled() {
		for (int i = 0; i < SyncConfigurationPrefHelper.MEDIA_SYNC_KEYS.length; i++) {
			String mediaClass = SyncConfigurationPrefHelper.MEDIA_SYNC_KEYS[i];
			if (syncSettings.isSettingEnabled(mediaClass)) {
				logger.d(LOG_TAG, "%s is Enabled", mediaClass);
				return true;
			}
		}
		return false;
	}

	boolean isSyncListenerAdded() {
		return syncListenerAdded;
	}

	void setSyncListenerAdded(boolean mSyncListenerAdded) {
		this.syncListenerAdded = mSyncListenerAdded;
	}

	/**
	 * Replaced by each constructor call. It is created here but only started by startLmsThread2,
	 * and STOP_SCANNERTHREAD quits its looper through this static.
	 */
	@SuppressLint("StaticFieldLeak")
	public static ScannerThread scannerThread;

	/**
	 * Watches DELETE and DELETE_SELF on observedFolders. It is built either by
	 * startWatchingFolders or lazily by the first insert when the scan found no folders, and
	 * stopped on STOP_WATCHING_FOLDERS.
	 */
	private static FolderWatcher folderWatcher;

	/**
	 * Non-null only between startLmsThread2 registering it and stop() unregistering it.
	 */
	private static MediaMountReceiver mediaReceiver;

	/**
	 * Static so the static ScannerHandler can reach the counters and item lists. Each constructor
	 * call replaces it, which resets all counts to zero.
	 */
	private static MediaStoreScanner mediaStoreScanner;

	/**
	 * The three observers are created in startWatchingFolders and unregistered on
	 * STOP_WATCHING_FOLDERS. Each one reports back through onMediaInsert, onMediaPreInsert and the
	 * other callbacks on this class.
	 */
	private static MediaContentObserver imageObserver;

	private static MediaContentObserver videoObserver;

	private static MediaContentObserver audioObserver;

	/**
	 * Volatile because observer callbacks on other threads read it. startWatchingFolders sets it
	 * to true; restartScan sets it back to false. While it is false, insert, delete, pre-insert
	 * and upload callbacks return early, and waitUntilScanned keeps blocking.
	 */
	private static volatile boolean initialScanFinished;

	/**
	 * Items reported by onMediaPreInsert whose file may still be empty. Every access synchronizes
	 * on the list itself. zeroSizeRunnable drains the list, onMediaInsert removes single entries
	 * from it, and stop and STOP_WATCHING_FOLDERS clear it.
	 */
	private static final List<PendingItem> zeroSizeItems = new ArrayList<PendingItem>();

	/**
	 * The state is the last element of each per-item row sent to listeners. Insert rows carry
	 * MEDIA_INSERTED or MEDIA_ALREADY_UPLOADED, and delete rows carry MEDIA_DELELTED.
	 */
	public enum MediaModifiedState {
		MEDIA_INSERTED,
		MEDIA_DELELTED,
		MEDIA_ALREADY_UPLOADED
	}

	private static final String LOG_TAG = "LocalMediaScanner";

	/**
	 * Parent directories of scanned and inserted media, handed to FolderWatcher.
	 * START_WATCHING_FOLDERS clears it before each scan; getFileSizeAndObserveFolder and
	 * onMediaInsertHelper2 add to it, and a DELETE_SELF event prunes it.
	 */
	static List<String> observedFolders = new ArrayList<String>();

	final SyncConfigurationPrefHelper syncSettings;

    /**
     * Serializes onMediaInsertHelper2. Without it, the counter increments, the rescan check and
     * the row built from them for one item could interleave with another insert.
     */
    private static final Object insertLock = new Object();

    /**
     * Posted on the scanner handler 4000 ms after the most recent pre-insert. It rereads each
     * waiting file's size from disk. A positive size sends the item through onMediaInsertHelper2
     * with totalCount -1, which skips the out-of-sync check. A size of zero, or -1 for a missing
     * file, drops the item. The list is then emptied.
     */
    private Runnable zeroSizeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (LocalMediaScanner.zeroSizeItems) {
                if (!zeroSizeItems.isEmpty()) {
                    logger.d(LOG_TAG, "mZeroRunnable. zero items.size: %d", zeroSizeItems.size());
                    Iterator<PendingItem> itr = zeroSizeItems.iterator();
                    while (itr.hasNext()) {
                        final PendingItem pendingItem = itr.next();
                        // The content type is replaced with the fresh size. observeFolder is false
                        // because onMediaInsertHelper2 records the parent folder itself for items
                        // that are not excluded.
                        pendingItem.item.setContentType(new ContentType("?", getFileSizeAndObserveFolder(pendingItem.item.getLocalFilePath(), false)));
                        if (0 < pendingItem.item.getFileSize()) {
                            onMediaInsertHelper2(pendingItem.type, pendingItem.item, -1);
                        } else {
                            logger.d(LOG_TAG, "file: %s still with zero size, discard silently", pendingItem.item.getLocalFilePath());
                        }
                    }
                    zeroSizeItems.clear();
                } else {
                    logger.d(LOG_TAG, "mZeroRunnable.nothing left");
                }
            }
        }
    };

	/**
	 * Set by the constructor. The static methods, the handler and the observers all reach the live
	 * scanner through this field, so a scanner must be constructed before any of them runs.
	 */
	static LocalMediaScanner instance;

	/**
	 * Stores the collaborators, builds a fresh MediaStoreScanner, and builds the ScannerThread
	 * without starting it, replacing the static copies. Priority 2 is below Thread.NORM_PRIORITY
	 * (5). start2 or startLmsThread2 must be called to begin scanning.
	 */
	public LocalMediaScanner(Context context, AppConfig apiConfigManager, ConfigManager configManager, PendingMediaStore pendingMediaStore,
                             ExcludePathsHelper excludePaths, StorageUriProvider storageUriProvider,
                             MediaSource mediaSource, CursorHelper cursorHelper, Logger logger,
                             MediaTypeResolver mediaTypeResolver, MediaIntentFilters mediaIntentFilters, LocalSyncSettings threadSyncSettings,
                             PermissionRequestManager permissionManager, IntentFilterFactory intentFilters, SyncConfigurationPrefHelper syncSettings, ThreadFactory threadFactory, ReceiverRegistry receiverRegistry,
                             UploadedItemFilter uploadedItemFilter) {
		this.context = context;
		this.apiConfigManager = apiConfigManager;
		this.configManager = configManager;
		this.pendingMediaStore = pendingMediaStore;
		this.cursorHelper = cursorHelper;
		this.logger = logger;
        this.mediaTypeResolver = mediaTypeResolver;
		this.mediaSource = mediaSource;
        this.permissionManager = permissionManager;
		this.syncSettings = syncSettings;
        this.intentFilters = intentFilters;
        this.threadFactory = threadFactory;
        this.receiverRegistry = receiverRegistry;
        this.uploadedItemFilter = uploadedItemFilter;

		mediaStoreScanner = new MediaStoreScanner(excludePaths);

		scannerThread = new ScannerThread(context, configManager, pendingMediaStore, mediaSource, excludePaths, cursorHelper, logger, storageUriProvider, mediaIntentFilters, threadSyncSettings, permissionManager);
		scannerThread.setPriority(2);
		scannerThread.setName("LMS");

		instance = this;
	}

	/**
	 * Blocks the caller while some media sync is enabled and the initial scan is unfinished. It
	 * wakes on the notifyAll in startWatchingFolders, which uses the same instance monitor.
	 * Interruptions are printed and the wait resumes. It must not run on the scanner thread, which
	 * is the only thread that sets the flag.
	 */
	public static void waitUntilScanned() {
		synchronized (instance) {
			while (instance.isAnyMediaSyncEnabled() && !instance.isInitialScanFinished()) {
				try {
					instance.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every call registers the config listener and the mount receiver. Only the thread start and
	 * the first START_WATCHING_FOLDERS message are guarded by lmsThreadStarted.
	 */
	void startLmsThread2() {
		this.logger.d(LOG_TAG, "startLmsThread(), apiConfigManager: %s", apiConfigManager);
		apiConfigManager.addConfigChangeListener(this);
		mediaReceiver = new MediaMountReceiver(this, this.logger);
		IntentFilter intf = intentFilters.newIntentFilter();
		intf.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intf.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount broadcasts carry file: URI data. An IntentFilter without a data scheme
		// matches only intents that have no data, so without this line the receiver would never
		// fire.
		intf.addDataScheme("file");
		this.context.registerReceiver(mediaReceiver, intf);
		receiverRegistry.register(mediaReceiver);
		synchronized (startLock) {
			if (!lmsThreadStarted) {
				scannerThread.start();
				//Additional safeguard to ensure that the thread is running before sending the message
				synchronized (scannerThread) {
					// run() assigns looper only after it has created the static handler. Once this
					// loop exits, ScannerThread.handler is non-null and the message below can be
					// sent.
					while (scannerThread.looper == null) {
						try {
							scannerThread.wait();
						} catch (InterruptedException e) {
							/**should not happen*/
						}
					}
				}
                // Without media permission, listeners get error 1, and the scan is deferred until
                // onPermissionsChanged sees the permission granted.
                if (permissionManager.hasMediaPermission()){
                    ScannerThread.handler.sendEmptyMessage(ScannerThread.ScannerHandler.START_WATCHING_FOLDERS);
                }else{
                    permissionManager.addCallback(this);
                    permissionPending = true;
                    notifyAllListenersOnError2(null, 1);
                }
				// Set in both branches, so a later call never restarts the thread even when the
				// scan itself was deferred.
				lmsThreadStarted = true;
			}
		}

	}

	/**
	 * Monitor for the lmsThreadStarted check-and-start in startLmsThread2.
	 */
	private final Object startLock = new Object();



	/**
	 * Synchronized on this object. Before the first scan finishes, it only reports why it is
	 * waiting, checking in order: no permission (error 1), no sync enabled (error 2), query in
	 * progress (error 4). If none applies it silently returns. After the first scan it either
	 * waits for settings to change or restarts the scan.
	 */
	public synchronized void rescan() {
        boolean settingsEnabled = this.isAnyMediaSyncEnabled();
        if (!LocalMediaScanner.initialScanFinished) {
            logger.w(LOG_TAG, "isInitialLocalScanningFinished is false, ignore!");
            if (!this.permissionManager.hasMediaPermission()){
                instance.notifyAllListenersOnError2(null, 1);
            } else if (!settingsEnabled) {
                instance.notifyAllListenersOnError2(null, 2);
            } else if (mediaStoreScanner.scanning.get()) {
                instance.notifyAllListenersOnError2(null, 4);
            }
            return;
        }
        if (!settingsEnabled) {
            //Start listening for sync configuration changes
            registerSyncListener();
            notifyAllListenersOnError2(null, 2);
            return;
        }

		this.restartScan();
	}

	/**
	 * AppConfig tells its listeners once the client configuration has been updated.
	 */
	@Override
	public void onConfigChanged() {
		// The no-argument AppConfig callback is treated as a CLIENT change.
		onConfigChanged(ConfigChangedType.CLIENT);
	}

    public void onConfigChanged(ConfigChangedType configChangedType) {
		this.logger.d(LOG_TAG, "onConfigChanged.called, configChangedType: %s", configChangedType);
		// Acts once per scan cycle, because excludePathPrepared stays true until restartScan
		// clears it. It needs the scanner and handler to exist and a sync setting enabled.
		// prepare() runs on the calling thread; the scanner thread then applies the prepared
		// exclusions and starts watching.
		if (mediaStoreScanner != null && ScannerThread.handler != null && this.isAnyMediaSyncEnabled() && !mediaStoreScanner.excludePathPrepared
			&& (ConfigChangedType.CLIENT == configChangedType|| ConfigChangedType.CARRIER_AND_CLIENT == configChangedType)) {
			mediaStoreScanner.excludePaths.prepare();
			mediaStoreScanner.excludePathPrepared = true;
			ScannerThread.handler.sendEmptyMessage(ScannerThread.ScannerHandler.RUN_EXCLUDE_PATHS);
		}
	}

	/**
	 * One message carries both steps. STOP_WATCHING_FOLDERS unregisters the observers and then
	 * forwards arg1, so STOP_SCANNERTHREAD quits the looper only after the observers are gone.
	 * Listeners are dropped, so callers must add them again after a new start.
	 */
	public void stop() {
        permissionManager.removeCallback(this);
		apiConfigManager.removeConfigChangeListener(this);
		zeroSizeItems.clear();
		Message msg = new Message();
		msg.what = ScannerThread.ScannerHandler.STOP_WATCHING_FOLDERS;
		msg.arg1 = ScannerThread.ScannerHandler.STOP_SCANNERTHREAD;
		if (LocalMediaScanner.ScannerThread.handler != null) {
			LocalMediaScanner.ScannerThread.handler.sendMessage(msg);
		}
		// mediaReceiver is only set when startLmsThread2 registered it.
		if (mediaReceiver != null) {
			this.context.unregisterReceiver(mediaReceiver);
			receiverRegistry.unregister(mediaReceiver);
			mediaReceiver = null;
		}
		listeners.clear();
	}

    /**
     * Chains STOP_WATCHING_FOLDERS and then START_WATCHING_FOLDERS, after 200 ms. Clearing
     * excludePathPrepared makes the new scan apply exclusions again. Clearing initialScanFinished
     * makes callbacks be dropped and waitUntilScanned block until startWatchingFolders completes.
     * Nothing happens if the thread has never created its handler.
     */
    void restartScan() {
        if (ScannerThread.handler != null) {
            Message msg = new Message();
            msg.what = ScannerThread.ScannerHandler.STOP_WATCHING_FOLDERS;
            mediaStoreScanner.excludePathPrepared = false;
            msg.arg1 = ScannerThread.ScannerHandler.START_WATCHING_FOLDERS;
            setInitialScanFinished(false);
            ScannerThread.handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * With no sync setting enabled, no thread is started. The sync listener is registered so that
     * onChanged can start the scan later, and listeners get error 2.
     */
    public void start2() {
        boolean settingsEnabled = isAnyMediaSyncEnabled();

        if (settingsEnabled) {
            startLmsThread2();
        } else {
            //Start listening for sync configuration changes
            registerSyncListener();
            notifyAllListenersOnError2(null, 2);
        }
    }


    /**
     * Maps the media type to an exclusion category, with any other type mapped to DOCUMENTS and
     * then only logged. Items in excluded paths are ignored. The total always grows; the pending
     * count and bytes grow only when the item is not uploaded and the pending store insert does
     * not return -1. Listeners get methods 3, which has bit 1 set, so they receive the count row.
     */
    void onMediaInsertHelper2(final LatestMediaLoader.MediaType mediaType, final DescriptionItem item, int totalCount) {
        logger.d(LOG_TAG, "onMediaInsertHelper(%s)", item.getLocalFilePath());
        synchronized (insertLock) {
            final boolean uploaded = uploadedItemFilter.isUploaded(item);
            if (uploaded) {
                logger.d(LOG_TAG, "file: %s already backed up, oops", item.getLocalFilePath());
            }
            final ExcludePathsHelper.ContentType contentType;
            if (LatestMediaLoader.MediaType.PICTURE == mediaType) {
                contentType = ExcludePathsHelper.ContentType.PICTURES;
            } else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
                contentType = ExcludePathsHelper.ContentType.MUSIC;
            } else if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
                contentType = ExcludePathsHelper.ContentType.VIDEOS;
            } else {
                contentType = ExcludePathsHelper.ContentType.DOCUMENTS;
            }
            // Marks the item as present before it is stored; onMediaDeleted sets the same flag to
            // true for removals.
            item.setDeleted(false);
            final String itemPath = item.getLocalFilePath();
            if (!mediaStoreScanner.excludePaths.isExcluded(itemPath, contentType)) {
                // For "/sdcard/DCIM/Camera/a.jpg" the folder is "/sdcard/DCIM/Camera". A path
                // without '/' skips folder tracking but is still counted.
                final int index = itemPath.lastIndexOf('/');
                if (-1 != index) {
                    final String folder = itemPath.substring(0, index);
                    if (!LocalMediaScanner.observedFolders.contains(folder)) {
                        LocalMediaScanner.observedFolders.add(folder);
                        // The watcher is still null here only when the initial scan found no
                        // folders, because startWatchingFolders builds it otherwise.
                        if (LocalMediaScanner.folderWatcher == null) {
                            LocalMediaScanner.folderWatcher = new FolderWatcher(logger, LocalMediaScanner.observedFolders, FileObserver.DELETE | FileObserver.DELETE_SELF, instance);
                            LocalMediaScanner.folderWatcher.startWatching();
                        } else {
                            LocalMediaScanner.folderWatcher.addFolder(folder, FileObserver.DELETE | FileObserver.DELETE_SELF);
                        }
                    }
                }
                if (LatestMediaLoader.MediaType.PICTURE == mediaType) {
                    mediaStoreScanner.pictureTotal.incrementAndGet();
                    // Store type code 1 is used for pictures, 2 for videos and 3 for audio, the
                    // same codes as insertAll and count elsewhere in this class.
                    if (!uploaded && -1 != pendingMediaStore.insert(item, 1)) {
                        mediaStoreScanner.pendingPictures.incrementAndGet();
                        mediaStoreScanner.pendingPictureBytes.addAndGet(item.getFileSize());
                    }
                    // A positive totalCount lets the caller cap the pending count. For example,
                    // totalCount 10 and pendingPictures 11 trigger rescan() instead of a
                    // notification. The -1 passed by zeroSizeRunnable never triggers it.
                    if (totalCount > 0 && mediaStoreScanner.pendingPictures.get() > totalCount) {
                        logger.w(LOG_TAG, "data is out of sync, needs to trigger a rescan, mediaType: %s, totalCount: %d, pendingImageCount: %d", LatestMediaLoader.MediaType.PICTURE, totalCount, mediaStoreScanner.pendingPictures.get());
                        rescan();
                    } else {
                        logger.d(LOG_TAG, "onMediaInsert.MediaType.PICTURE");
                        List<Object[]> data = new ArrayList<Object[]>();
                        // The first row must hold exactly two Integers, pending and total, for
                        // notifyAllListeners to call onPendingCountChanged.
                        data.add(new Integer[]{mediaStoreScanner.pendingPictures.get(), mediaStoreScanner.pictureTotal.get()});
                        data.add(buildMediaEventRow(item, uploaded));
                        instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, data, 3);
                    }
                } else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
                    mediaStoreScanner.audioTotal.incrementAndGet();
                    if (!uploaded && -1 != pendingMediaStore.insert(item, 3)) {
                        mediaStoreScanner.pendingAudios.incrementAndGet();
                        mediaStoreScanner.pendingAudioBytes.addAndGet(item.getFileSize());
                    }
                    if (totalCount > 0 && mediaStoreScanner.pendingAudios.get() > totalCount) {
                        logger.w(LOG_TAG, "data is out of sync, needs to trigger a rescan, mediaType: %s, totalCount: %d, pendingAudioCount: %d", LatestMediaLoader.MediaType.AUDIO, totalCount, mediaStoreScanner.pendingAudios.get());
                        rescan();
                    } else {
                        List<Object[]> data = new ArrayList<Object[]>();
                        data.add(new Integer[]{mediaStoreScanner.pendingAudios.get(), mediaStoreScanner.audioTotal.get()});
                        data.add(buildMediaEventRow(item, uploaded));
                        instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, data, 3);
                    }
                } else if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
                    mediaStoreScanner.videoTotal.incrementAndGet();
                    if (!uploaded && -1 != pendingMediaStore.insert(item, 2)) {
                        mediaStoreScanner.pendingVideos.incrementAndGet();
                        mediaStoreScanner.pendingVideoBytes.addAndGet(item.getFileSize());
                    }
                    if (totalCount > 0 && mediaStoreScanner.pendingVideos.get() > totalCount) {
                        logger.w(LOG_TAG, "data is out of sync, needs to trigger a rescan, mediaType: %s, totalCount: %d, pendingMovieCount: %d", LatestMediaLoader.MediaType.VIDEO, totalCount, mediaStoreScanner.pendingVideos.get());
                        rescan();
                    } else {
                        List<Object[]> data = new ArrayList<Object[]>();
                        data.add(new Integer[]{mediaStoreScanner.pendingVideos.get(), mediaStoreScanner.videoTotal.get()});
                        data.add(buildMediaEventRow(item, uploaded));
                        instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, data, 3);
                    }
                } else {
                    logger.d(LOG_TAG, "not supported mediaType: %s", mediaType);
                }
            } else {
                logger.d(LOG_TAG, "item set to excluded folder: %s", item.getLocalFilePath());
            }
        }
    }

    /**
     * Row layout is item, pending picture bytes, pending video bytes, pending audio bytes, then
     * the state. The byte totals are read after the caller's update, so they already include this
     * item.
     */
    private Object[] buildMediaEventRow(final DescriptionItem item, boolean uploaded) {
        return new Object[]{item, mediaStoreScanner.pendingPictureBytes.get(), mediaStoreScanner.pendingVideoBytes.get(), mediaStoreScanner.pendingAudioBytes.get(), uploaded?MediaModifiedState.MEDIA_ALREADY_UPLOADED:MediaModifiedState.MEDIA_INSERTED};
    }

    /**
     * Pairs an item with its media type while it waits in zeroSizeItems. ArrayList.contains and
     * remove on that list compare entries with the equals below: same type and equal items.
     */
    static class PendingItem {
        private DescriptionItem item;
        private LatestMediaLoader.MediaType type;

        public PendingItem(LatestMediaLoader.MediaType type, DescriptionItem item) {
            this.item = item;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof PendingItem) {
                final PendingItem p = (PendingItem) o;
                return p.type == this.type && p.item.equals(this.item);
            }
            return false;
        }
    }


	/**
	 * Reads the static flag, so every instance sees the same value.
	 */
	boolean isInitialScanFinished() {
		return LocalMediaScanner.initialScanFinished;
	}

	void setInitialScanFinished(boolean initialScanFinished) {
		LocalMediaScanner.initialScanFinished = initialScanFinished;
	}

	/**
	 * Runs only when the item was pending, i.e. removed from or uploaded out of the store. It
	 * decrements the video count, but at zero it reloads the count from the store (type 2) instead
	 * of going negative. The item's bytes are subtracted either way. Returns a list holding only
	 * the count row; callers append more rows.
	 */
	private List<Object[]> adjustPendingVideo(final DescriptionItem item, final boolean uploaded, final LatestMediaLoader.MediaType mediaType) {
		if (uploaded) {
			if (mediaStoreScanner.pendingVideos.get() > 0) {
				mediaStoreScanner.pendingVideos.decrementAndGet();
			} else {
				logger.w(LOG_TAG, "pendingCount error, mediaType: %s", mediaType);
				mediaStoreScanner.pendingVideos.set(pendingMediaStore.count(2));
			}
			mediaStoreScanner.pendingVideoBytes.addAndGet(-item.getFileSize());
		}
		List<Object[]> data2 = new ArrayList<Object[]>();
		data2.add(new Integer[]{mediaStoreScanner.pendingVideos.get(), mediaStoreScanner.videoTotal.get()});
		return data2;
	}

	/**
	 * The event is a FileObserver bitmask, and both the DELETE and DELETE_SELF parts are handled
	 * if both bits are set. Deletions that arrive before the initial scan finishes are dropped,
	 * because the rescan rebuilds the counts anyway.
	 */
	public void onMediaDeleted(int event, String path) {
        if (!LocalMediaScanner.initialScanFinished) {
    		this.logger.d(LOG_TAG, "onMediaDeleted, still scanning, ignore!");
    		return;
    	} else {
    		this.logger.d(LOG_TAG, "onMediaDeleted.called, event: %d, filePath: %s", event, path);
    	}
    	boolean processed = false;
    	// if event is deleted
        if (FileObserver.DELETE == (event & FileObserver.DELETE)) {
        	// The type comes only from the path's extension, since the file no longer exists to be
        	// inspected.
        	final LatestMediaLoader.MediaType mediaType = this.mediaTypeResolver.getMediaType(Path.retrieveExtension(path));
			DescriptionItem item = new DescriptionItem();
			item.setLocalFilePath(path);
			item.setDeleted(true);
			// The return value tells whether the file was still pending. Only then are the pending
			// count and bytes reduced; the total drops for every deleted file of a supported type.
			boolean pendingStatus = pendingMediaStore.removePending(item);
			if (pendingStatus) {
				this.logger.d(LOG_TAG, "onMediaDeleted, file: %s is in pending db", item.getLocalFilePath());
			}

			if (LatestMediaLoader.MediaType.PICTURE == mediaType) {
				mediaStoreScanner.pictureTotal.decrementAndGet();
				List<Object[]> data = this.adjustPendingImage(item, pendingStatus, LatestMediaLoader.MediaType.PICTURE);
				data.add(new Object[]{item, mediaStoreScanner.pendingPictureBytes.get(), mediaStoreScanner.pendingVideoBytes.get(), mediaStoreScanner.pendingAudioBytes.get(), MediaModifiedState.MEDIA_DELELTED});
				instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, data, 3);
			} else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
				mediaStoreScanner.audioTotal.decrementAndGet();
				List<Object[]> data = this.adjustPendingAudio(item, pendingStatus, LatestMediaLoader.MediaType.AUDIO);
				data.add(new Object[]{item, mediaStoreScanner.pendingPictureBytes.get(), mediaStoreScanner.pendingVideoBytes.get(), mediaStoreScanner.pendingAudioBytes.get(), MediaModifiedState.MEDIA_DELELTED});
				instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, data, 3);
			}else if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
				mediaStoreScanner.videoTotal.decrementAndGet();
				List<Object[]> data = this.adjustPendingVideo(item, pendingStatus, LatestMediaLoader.MediaType.VIDEO);
				data.add(new Object[]{item, mediaStoreScanner.pendingPictureBytes.get(), mediaStoreScanner.pendingVideoBytes.get(), mediaStoreScanner.pendingAudioBytes.get(), MediaModifiedState.MEDIA_DELELTED});
				instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, data, 3);
			} else {
				this.logger.d(LOG_TAG, "not supported mediaType: %s", mediaType);
			}
			processed = true;
    	}
        // A deleted folder arrives with a trailing '/'. For "/sdcard/DCIM/" every observed folder
        // starting with "/sdcard/DCIM", such as "/sdcard/DCIM/Camera", is removed.
        if ((FileObserver.DELETE_SELF == (event & FileObserver.DELETE_SELF))) {
        	if (path.endsWith("/")) {
        		final String removeFolder = path.substring(0, path.length() - 1);
        		for (int i = 0; i < observedFolders.size(); i++) {
        			final String folder = observedFolders.get(i);
        			if (folder.startsWith(removeFolder)) {
        				observedFolders.remove(i);
        				// Stepping back one index keeps the loop from skipping the element that
        				// moved into the removed slot.
        				i--;
        				logger.d(LOG_TAG, "onMediaDeleted, remove, folder: %s", folder);
        			}
        		}
        	} else {
        		logger.d(LOG_TAG, "onMediaDeleted, not a folder, ignore!, path: %s", path);
        	}
			processed = true;
    	}
        if (!processed) {
    		this.logger.d(LOG_TAG, "onMediaDeleted.called, not supported event: %d", event);
        }
	}

    /**
     * needRescan is passed through as the adjust methods' uploaded flag, so counts change only
     * when it is true. The total is left unchanged because the file still exists locally. Methods
     * 1 sends only the count row.
     */
    public void onMediaUploaded(final DescriptionItem item, final boolean needRescan) {
		if (!LocalMediaScanner.initialScanFinished) {
    		this.logger.d(LOG_TAG, "onMediaUploaded, still scanning, ignore!");
    		return;
    	}
		final LatestMediaLoader.MediaType mediaType = this.mediaTypeResolver.typeForItem(item);
		if (LatestMediaLoader.MediaType.PICTURE == mediaType) {
			List<Object[]> data = this.adjustPendingImage(item, needRescan, LatestMediaLoader.MediaType.PICTURE);
			instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, data, 1);
		} else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
			List<Object[]> data = this.adjustPendingAudio(item, needRescan, LatestMediaLoader.MediaType.AUDIO);
			instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, data, 1);
		} else if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
			List<Object[]> data = this.adjustPendingVideo(item, needRescan, LatestMediaLoader.MediaType.VIDEO);
			instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, data, 1);
		} else {
			this.logger.d(LOG_TAG, "onMediaUploaded, not supported mediaType: %s", mediaType);
		}
	}

    private List<Object[]> adjustPendingAudio(final DescriptionItem item, final boolean uploaded, final LatestMediaLoader.MediaType mediaType) {
		if (uploaded) {
			if (mediaStoreScanner.pendingAudios.get() > 0) {
				mediaStoreScanner.pendingAudios.decrementAndGet();
			} else {
				logger.w(LOG_TAG, "pendingCount error, mediaType: %s", mediaType);
				mediaStoreScanner.pendingAudios.set(pendingMediaStore.count(3));
			}
			mediaStoreScanner.pendingAudioBytes.addAndGet(-item.getFileSize());
		}
		List<Object[]> data2 = new ArrayList<Object[]>();
		data2.add(new Integer[]{mediaStoreScanner.pendingAudios.get(), mediaStoreScanner.audioTotal.get()});
		return data2;
	}

    private List<Object[]> adjustPendingImage(final DescriptionItem item, final boolean uploaded, final LatestMediaLoader.MediaType mediaType) {
		if (uploaded) {
			if (mediaStoreScanner.pendingPictures.get() > 0) {
				mediaStoreScanner.pendingPictures.decrementAndGet();
			} else {
				logger.w(LOG_TAG, "pendingCount error, mediaType: %s", mediaType);
				mediaStoreScanner.pendingPictures.set(pendingMediaStore.count(1));
			}
			mediaStoreScanner.pendingPictureBytes.addAndGet(-item.getFileSize());
		}
		List<Object[]> data2 = new ArrayList<Object[]>();
		data2.add(new Integer[]{mediaStoreScanner.pendingPictures.get(), mediaStoreScanner.pictureTotal.get()});
		return data2;
	}

    /**
     * Queues the item unless an equal entry is already waiting. Removing and reposting the
     * runnable restarts the 4000 ms delay, so a burst of pre-inserts is processed once, 4 s after
     * the last one. onMediaInsert for the same item cancels its entry.
     */
    public void onMediaPreInsert(final LatestMediaLoader.MediaType mediaType, final DescriptionItem item) {
        this.logger.d(LOG_TAG, "onMediaPreInsert.called");
        if (!LocalMediaScanner.initialScanFinished) {
            this.logger.d(LOG_TAG, "onMediaUploaded, still scanning, ignore!");
            return;
        }
        final PendingItem pendingItem = new PendingItem(mediaType, item);
        synchronized (zeroSizeItems) {
            if (!zeroSizeItems.contains(pendingItem)) {
                zeroSizeItems.add(pendingItem);
            }
        }
        if (ScannerThread.handler != null) {
            ScannerThread.handler.removeCallbacks(zeroSizeRunnable);
            ScannerThread.handler.postDelayed(zeroSizeRunnable, 4000);
        }
    }

	// {pending count, total count, pending bytes}, -1 where unknown
	public long[] getMediaCounts(final LatestMediaLoader.MediaType mediaType) {
		long[] counts = {-1L, -1L, -1L};
		if (LatestMediaLoader.MediaType.PICTURE == mediaType) {
			counts[0] = mediaStoreScanner.pendingPictures.get();
			counts[1] = mediaStoreScanner.pictureTotal.get();
			counts[2] = mediaStoreScanner.pendingPictureBytes.get();
		} else if (LatestMediaLoader.MediaType.AUDIO == mediaType) {
			counts[0] = mediaStoreScanner.pendingAudios.get();
			counts[1] = mediaStoreScanner.audioTotal.get();
			counts[2] = mediaStoreScanner.pendingAudioBytes.get();
		} else if (LatestMediaLoader.MediaType.VIDEO == mediaType) {
			counts[0] = mediaStoreScanner.pendingVideos.get();
			counts[1] = mediaStoreScanner.videoTotal.get();
			counts[2] = mediaStoreScanner.pendingVideoBytes.get();
		} else if (LatestMediaLoader.MediaType.GALLERY == mediaType) {
			counts[0] = mediaStoreScanner.pendingPictures.get() + mediaStoreScanner.pendingVideos.get();
			counts[1] = mediaStoreScanner.pictureTotal.get() + mediaStoreScanner.videoTotal.get();
			counts[2] = mediaStoreScanner.pendingPictureBytes.get() + mediaStoreScanner.pendingVideoBytes.get();
		} else {
			this.logger.d(LOG_TAG, "not supported mediaType: %s", mediaType);
		}
		return counts;
	}

	/**
	 * Sync-setting callback. When media sync is on, it restarts a finished scan, or starts the
	 * thread if it never created its handler. A scan already in progress is left alone. If the
	 * sync listener was registered, ScanRunnable is launched once and the flag is cleared. Returns
	 * whether any media sync is enabled.
	 */
	@Override
	public boolean onChanged(final ArrayList changedFolders) {
		if (isAnyMediaSyncEnabled()) {
			if (LocalMediaScanner.initialScanFinished) {
				restartScan();
			} else if (ScannerThread.handler == null) {
				startLmsThread2();
			}

			logger.d(LOG_TAG, "LMS Scan started after media data class change");

			if (isSyncListenerAdded()) {
				threadFactory.newThread(new ScanRunnable(this)).start();
				setSyncListenerAdded(false);
			}
			return true;
		} else {
			notifyAllListenersOnError2(null, 2);
			return false;
		}
	}

	/**
	 * The registration itself runs on a new thread, but the flag is set on the calling thread
	 * right away, so repeated calls before that thread runs spawn nothing more.
	 */
	void registerSyncListener() {
		if (!syncListenerAdded) {
			threadFactory.newThread(new Runnable() {
				@Override
				public void run() {
					syncSettings.addListener(LocalMediaScanner.instance);
					logger.d(LOG_TAG, "SyncConfigurationListener added");
				}
			}).start();
			syncListenerAdded = true;
		}
	}

	/**
	 * Duplicates are detected by identity against the live references. The list holds only a weak
	 * reference, so the caller must keep its own strong reference or the listener stops receiving
	 * events.
	 */
	public void addListener(final MediaEventListener listener) {
		synchronized (this.listeners) {
			for (WeakReference<MediaEventListener> l : this.listeners) {
				if (listener == l.get()) {
					this.logger.d(LOG_TAG, "listener: %s, already exists, return", listener);
					return;
				}
			}
			this.listeners.add(new WeakReference<MediaEventListener>(listener));
		}
	}

	// methods: 1 pending counts, 8 error, 16 loading started, 32 loading finished
	void notifyAllListeners(final LatestMediaLoader.MediaType mediaType, final List<Object[]> data, final int methods) {
		this.logger.d(LOG_TAG, "notifyAllListeners.called, mOnLocalMediaListeners.size: %d, methods: %d", this.listeners.size(), methods);
		synchronized (this.listeners) {
			for (WeakReference<MediaEventListener> wl : this.listeners) {
				MediaEventListener l = wl.get();
				if (l != null) {
					if (1 == (methods & 1)) {
						// Rows after the first, such as the per-item row, are not passed to
						// onPendingCountChanged; a first row of any other length sends nothing.
						if (!data.isEmpty() && 2 == data.get(0).length) {
							int pendingCount = (Integer) data.get(0)[0];
							int totalCount = (Integer) data.get(0)[1];
							asSyncMediaListener(l).onPendingCountChanged(mediaType, pendingCount, totalCount);
						}
					} else if (8 == (methods & 8)) {
						int error = (Integer) data.get(0)[0];
						asSyncMediaListener(l).onError(mediaType, error);
					} else if (16 == (methods & 16)) {
						asSyncMediaListener(l).onLoadingStarted(mediaType);
					} else if (32 == (methods & 32)) {
						asSyncMediaListener(l).onLoadingFinished(mediaType);
					}
				} else {
					this.logger.d(LOG_TAG, "listener is null");
				}
			}
		}
	}

	// a listener of another type ends the notification with IllegalMonitorStateException
	private static SyncMediaListener asSyncMediaListener(final MediaEventListener listener) {
		try {
			return (SyncMediaListener) listener;
		} catch (Throwable t) {
			throw new IllegalMonitorStateException();
		}
	}

	/**
	 * The error code travels as the only element of the first row. The media type is null when the
	 * error is not tied to one type.
	 */
	void notifyAllListenersOnError2(final LatestMediaLoader.MediaType mediaType, int error) {
		this.logger.d(LOG_TAG, "notifyAllListenersOnError(%d)", error);
		List<Object[]> data = new ArrayList<Object[]>();
		data.add(new Integer[]{error});
		this.notifyAllListeners(mediaType, data, 8);
	}

	/**
	 * Removing the matching pre-insert entry keeps zeroSizeRunnable from counting the same item a
	 * second time. PendingItem.equals decides what matches.
	 */
	public void onMediaInsert(final LatestMediaLoader.MediaType mediaType, final DescriptionItem item, int totalCount) {
		this.logger.d(LOG_TAG, "onMediaInsert.called, path: %s", item.getLocalFilePath());
		if (!LocalMediaScanner.initialScanFinished) {
			this.logger.d(LOG_TAG, "onMediaInsert, still scanning, ignore!");
			return;
		}
		synchronized (zeroSizeItems) {
			boolean removed = zeroSizeItems.remove(new PendingItem(mediaType, item));
			logger.d(LOG_TAG, "remove zero item: %b, remaining: %d", removed, zeroSizeItems.size());
		}
		onMediaInsertHelper2(mediaType, item, totalCount);
	}

	/**
	 * The item list travels alone in the third row, with the first two rows null.
	 */
	public void notifyExcludedPathsChanged(final LatestMediaLoader.MediaType mediaType, final List<DescriptionItem> items) {
		List<Object[]> data = new ArrayList<Object[]>();
		data.add(null);
		data.add(null);
		data.add(new Object[]{items});
		LocalMediaScanner.instance.notifyAllListeners(mediaType, data, 4);
	}

	/**
	 * Marker type for registration only. Each notification casts the listener to
	 * SyncMediaListener.
	 */
	public interface MediaEventListener {
	}

	/**
	 * An inner class, so it reads the outer configManager, context, mediaSource and
	 * uploadedItemFilter. The not-uploaded item lists from the last scan are kept so that
	 * RUN_EXCLUDE_PATHS can recheck them against prepared exclusions, after which they are
	 * cleared.
	 */
	private class MediaStoreScanner {

		private List<DescriptionItem> pictureItems;
		private List<DescriptionItem> videoItems;
		private List<DescriptionItem> audioItems;
		private final AtomicInteger pictureTotal = new AtomicInteger(0);
		private final AtomicInteger pendingPictures = new AtomicInteger(0);
		private final AtomicLong pendingPictureBytes = new AtomicLong(0);
		private final AtomicInteger videoTotal = new AtomicInteger(0);
		private final AtomicInteger pendingVideos = new AtomicInteger(0);
		private final AtomicLong pendingVideoBytes = new AtomicLong(0);
		private final AtomicInteger audioTotal = new AtomicInteger(0);
		private final AtomicInteger pendingAudios = new AtomicInteger(0);
		private final AtomicLong pendingAudioBytes = new AtomicLong(0);
		private final AtomicBoolean scanning = new AtomicBoolean(false);
		/**
		 * True once excludePaths.prepare() has run for this scan cycle. It decides whether
		 * START_WATCHING_FOLDERS starts watching right away or first needs RUN_EXCLUDE_PATHS.
		 */
		private boolean excludePathPrepared;
		private final ExcludePathsHelper excludePaths;

		public MediaStoreScanner(final ExcludePathsHelper excludePaths) {
			this.excludePaths = excludePaths;
		}

		/**
		 * Queries pictures, videos and audio in turn on the scanner thread. Each type is wrapped
		 * in loading-started (16) and loading-finished (32) notifications. The total counts every
		 * queried item; pending counts and bytes come from the not-uploaded subset, which also
		 * fills the pending store. For example, 10 pictures with 4 already uploaded give total 10
		 * and pending 6. scanning is cleared in finally even when a step throws.
		 */
		private void initialiseMediaStoreScan2() {
			long traceTimer = System.currentTimeMillis();
			logger.d(LOG_TAG, "initialiseMediaStoreScan() Started");
			scanning.set(true);
			try {
				configManager.reloadIfNeeded();
				final ListQueryDto query = new ListQueryDtoImpl();
				query.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);

				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, null, 16);
				query.setTypeOfItem("PICTURE");
				List<DescriptionItem> items = new ArrayList<DescriptionItem>();
				queryMediaItems(LatestMediaLoader.MediaType.PICTURE, items, query, ExcludePathsHelper.ContentType.PICTURES);
				pictureTotal.set(items.size());
				pictureItems = uploadedItemFilter.filterNotUploaded(items);
				this.pendingPictureBytes.set(0);
				if (pictureItems != null) {
					this.pendingPictures.set(pictureItems.size());
					final Iterator<DescriptionItem> itr = pictureItems.iterator();
					while (itr.hasNext()) {
						final DescriptionItem item = itr.next();
						this.pendingPictureBytes.addAndGet(item.getFileSize());
					}
					pendingMediaStore.insertAll(pictureItems, 1);
				}
				// The same list and query object are reused for the next type, so the list is
				// emptied and the item type changed before each query.
				items.clear();

				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, null, 32);
				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, null, 16);

				query.setTypeOfItem("MOVIE");
				queryMediaItems(LatestMediaLoader.MediaType.VIDEO, items, query, ExcludePathsHelper.ContentType.VIDEOS);
				videoTotal.set(items.size());
				videoItems=uploadedItemFilter.filterNotUploaded(items);
				this.pendingVideoBytes.set(0);
				if (videoItems != null) {
					this.pendingVideos.set(videoItems.size());
					final Iterator<DescriptionItem> itr = videoItems.iterator();
					while (itr.hasNext()) {
						final DescriptionItem item = itr.next();
						this.pendingVideoBytes.addAndGet(item.getFileSize());
					}
					pendingMediaStore.insertAll(videoItems, 2);
				}
				items.clear();

				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, null, 32);
				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, null, 16);

				query.setTypeOfItem("SONG");
				queryMediaItems(LatestMediaLoader.MediaType.AUDIO, items, query, ExcludePathsHelper.ContentType.MUSIC);
				audioTotal.set(items.size());
				audioItems=uploadedItemFilter.filterNotUploaded(items);
				this.pendingAudioBytes.set(0);
				if (this.audioItems != null) {
					this.pendingAudios.set(this.audioItems.size());
					final Iterator<DescriptionItem> itr = this.audioItems.iterator();
					while (itr.hasNext()) {
						final DescriptionItem item = itr.next();
						this.pendingAudioBytes.addAndGet(item.getFileSize());
					}
					pendingMediaStore.insertAll(this.audioItems, 3);
				}
				items.clear();

				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, null, 32);
			} finally {
				scanning.set(false);
			}
			logger.d(LOG_TAG, "[p, t]: image{%d, %d}, movie {%d, %d}, audio {%d, %d}",
					this.pendingPictures.get(), this.pictureTotal.get(), this.pendingVideos.get(), this.videoTotal.get(), this.pendingAudios.get(), this.audioTotal.get());
			logger.d(LOG_TAG, "initialiseMediaStoreScan() ended (TotalScan took=%dms)", TimeUtils.elapsedMillis(traceTimer));
		}

		/**
		 * Errors with code 3 when the query throws ModelException or returns a null cursor; an
		 * empty cursor returns 0 without an error. Rows with no item, an empty path or an excluded
		 * path are skipped. Each kept file's size is read from disk, and its folder is recorded
		 * for watching. Returns the summed bytes; callers in this class ignore it.
		 */
		@SuppressWarnings("synthetic-access")
		private long queryMediaItems(LatestMediaLoader.MediaType type, List<DescriptionItem> items, ListQueryDto query, final ExcludePathsHelper.ContentType excludePathContentType) {
			long size = 0;
			Cursor cursor=null;
			try {
			    cursor = ((LocalMediaSource) mediaSource).query(context, query);
			} catch (ModelException e) {
				logger.d(LOG_TAG, "e: %s", e.getMessage());
				LocalMediaScanner.instance.notifyAllListenersOnError2(type, 3);
			}
			try {
				if (cursor == null || cursor.getCount() <= 0) {
					if (cursor==null) {
						LocalMediaScanner.instance.notifyAllListenersOnError2(type, 3);
					}
					return size;
				}
				logger.d(LOG_TAG, "typeOfItem: %s, count: %d", query.getTypeOfItem(), cursor.getCount());
				// The cursor starts before the first row, so this step moves it onto row 0 before
				// the loop tests isAfterLast.
				cursor.moveToNext();
				DescriptionItem item;
				Set<String> paths = new HashSet<String>();
				while (!cursor.isAfterLast()) {
					item = ((LocalMediaSource) mediaSource).createItem(cursor, query, context, false);
					if (item != null && !TextUtils.isEmpty(item.getLocalFilePath()) && !this.excludePaths.isExcluded(item.getLocalFilePath(), excludePathContentType)) {
						long fileSize = getFileSizeAndObserveFolder(item.getLocalFilePath(), true);
						if (0 < fileSize) {
							item.getContentType().setSize(fileSize);
							size += fileSize;
						}
						// skip entries whose file path was already added
						if (!paths.contains(item.getLocalFilePath())) {
							items.add(item);
							paths.add(item.getLocalFilePath());
						}

					}
					cursor.moveToNext();
				}

			} finally {
				// Runs on every exit, including the early return for an empty cursor.
				cursorHelper.close(cursor);
			}
			return size;
		}
	}



	/**
	 * Resumes a scan deferred for lack of permission, once only, because permissionPending is
	 * cleared first. If sync has since been turned off or the handler is missing, it waits for
	 * sync-setting changes instead and reports error 2.
	 */
	@Override
    public void onPermissionsChanged() {
		if (permissionPending && permissionManager.hasMediaPermission()){
			permissionPending = false;
			boolean settingsEnabled = isAnyMediaSyncEnabled();
			if (settingsEnabled && ScannerThread.handler!=null) {
				ScannerThread.handler.sendEmptyMessage(ScannerThread.ScannerHandler.START_WATCHING_FOLDERS);
			} else {
				//Start listening for sync configuration changes
				registerSyncListener();
				notifyAllListenersOnError2(null, 2);
			}
		}
	}

	/**
	 * A looper thread whose static handler serializes all scan, watch and exclusion work.
	 * startLmsThread2 starts it; STOP_SCANNERTHREAD ends its loop.
	 */
	private static class ScannerThread extends Thread {

		@SuppressLint("StaticFieldLeak")
		private static ScannerHandler handler;

		private Looper looper;

		private final Context context;

		private final ConfigManager configManager;

		private final PendingMediaStore pendingMediaStore;

		private final MediaSource mediaSource;

		private final ExcludePathsHelper excludePaths;

		private final CursorHelper cursorHelper;

		private final Logger logger;

		private final StorageUriProvider apiConfig;

		private final MediaIntentFilters intentFilters;

		private final LocalSyncSettings syncSettings;

        private final PermissionRequestManager permissionManager;

		public ScannerThread(final Context context, final ConfigManager configManager, final PendingMediaStore pendingMediaStore,
                             final MediaSource mediaSource, final ExcludePathsHelper excludePaths, final CursorHelper cursorHelper,
                             final Logger logger, final StorageUriProvider apiConfig, final MediaIntentFilters intentFilters, final LocalSyncSettings syncSettings, PermissionRequestManager permissionManager) {
			this.context = context;
			this.configManager = configManager;
			this.pendingMediaStore = pendingMediaStore;
			this.mediaSource = mediaSource;
			this.excludePaths = excludePaths;
			this.cursorHelper = cursorHelper;
			this.logger = logger;
			this.apiConfig = apiConfig;
			this.intentFilters = intentFilters;
			this.syncSettings = syncSettings;
            this.permissionManager = permissionManager;
		}

		/**
		 * The handler is created after Looper.prepare(), so it binds to this thread's looper. The
		 * synchronized notifyAll releases startLmsThread2, which waits on this thread object until
		 * looper is set. Looper.loop() then runs until quit().
		 */
		@Override
		public void run() {
			Looper.prepare();
			handler = new ScannerHandler(this.context, this.pendingMediaStore, this.mediaSource, this.excludePaths, this.cursorHelper, this.logger, this.apiConfig, this.intentFilters, this.configManager, this.syncSettings, this.permissionManager);
			//Additional safegaurd to make sure that the looper is initialised before sending message
			synchronized (this) {
				looper = Looper.myLooper();
				notifyAll();
			}
			Looper.loop();
		}

		/**
		 * The four message codes are START_WATCHING_FOLDERS, STOP_WATCHING_FOLDERS,
		 * STOP_SCANNERTHREAD and RUN_EXCLUDE_PATHS. For the two watching messages, a positive arg1
		 * names a message to send next, which is how restartScan and stop chain their steps.
		 */
		private static class ScannerHandler extends Handler {

			private static final int START_WATCHING_FOLDERS = 0X01;
			private static final int STOP_WATCHING_FOLDERS = 0X02;
			private static final int STOP_SCANNERTHREAD = 0X03;
			private static final int RUN_EXCLUDE_PATHS = 0X04;

			private final Context context;

			private final PendingMediaStore pendingMediaStore;

			private final MediaSource mediaSource;

			private final ExcludePathsHelper excludePaths;

			private final CursorHelper cursorHelper;

			private final Logger logger;

			private final StorageUriProvider storageUriProvider;

			private final MediaIntentFilters intentFilters;

			private final ConfigManager configManager;

			private final LocalSyncSettings syncSettings;

            private final PermissionRequestManager permissionManager;

			public ScannerHandler(final Context context, final PendingMediaStore pendingMediaStore, final MediaSource mediaSource,
                                  final ExcludePathsHelper excludePaths, final CursorHelper cursorHelper, final Logger logger,
                                  final StorageUriProvider storageUriProvider, final MediaIntentFilters intentFilters, final ConfigManager configManager, final LocalSyncSettings syncSettings, final PermissionRequestManager permissionManager) {
				this.context = context;
				this.pendingMediaStore = pendingMediaStore;
				this.mediaSource = mediaSource;
				this.excludePaths = excludePaths;
				this.cursorHelper = cursorHelper;
				this.logger = logger;
				this.storageUriProvider = storageUriProvider;
				this.intentFilters = intentFilters;
				this.configManager = configManager;
				this.syncSettings = syncSettings;
                this.permissionManager = permissionManager;
			}

			/**
			 * Replaces any folder watcher with one over the current folders, creates three new
			 * content observers, registers them, and marks the initial scan finished. It then
			 * pushes the current counts for video, picture and audio with method 1. It runs either
			 * directly after a scan or at the end of RUN_EXCLUDE_PATHS.
			 */
			private void startWatchingFolders(long traceTimeStamp) {
				if (LocalMediaScanner.observedFolders != null && !LocalMediaScanner.observedFolders.isEmpty()) {
					logger.d(LOG_TAG, "mObservedFolders.size: %d, took %dms", LocalMediaScanner.observedFolders.size(), TimeUtils.elapsedMillis(traceTimeStamp));
					if (LocalMediaScanner.folderWatcher != null) {
						LocalMediaScanner.folderWatcher.stopWatching();
					}
					LocalMediaScanner.folderWatcher =
							new FolderWatcher(this.logger, LocalMediaScanner.observedFolders, FileObserver.DELETE | FileObserver.DELETE_SELF, LocalMediaScanner.instance);
					LocalMediaScanner.folderWatcher.startWatching();
				} else {
					logger.d(LOG_TAG, "mObservedFolders is empty!");
				}

				LocalMediaScanner.imageObserver =
						new MediaContentObserver(this.context, handler, LatestMediaLoader.MediaType.PICTURE, this.mediaSource, this.excludePaths, this.cursorHelper, this.logger, LocalMediaScanner.instance,
								false);
				LocalMediaScanner.audioObserver =
						new MediaContentObserver(this.context, handler, LatestMediaLoader.MediaType.AUDIO, this.mediaSource, this.excludePaths, this.cursorHelper, this.logger, LocalMediaScanner.instance,
								false);
				LocalMediaScanner.videoObserver =
						new MediaContentObserver(this.context, handler, LatestMediaLoader.MediaType.VIDEO, this.mediaSource, this.excludePaths, this.cursorHelper, this.logger, LocalMediaScanner.instance,
								false);
				ContentResolver contentResolver = this.context.getContentResolver();
				contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
				contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, imageObserver);
				Uri imagePhoneStorageUri = this.storageUriProvider.getPhoneStorageUri(MediaStore.Images.Media.class);
				// The phone-storage URI is registered only when it differs from both standard
				// URIs, so the same observer is not registered twice on one URI.
				if (imagePhoneStorageUri != null && !MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(imagePhoneStorageUri) &&
						!MediaStore.Images.Media.INTERNAL_CONTENT_URI.equals(imagePhoneStorageUri)) {
					contentResolver.registerContentObserver(imagePhoneStorageUri, true, imageObserver);
				} else {
					logger.d(LOG_TAG, "not registered, imagePhoneStorageUri: %s", imagePhoneStorageUri);
				}
				contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver);
				contentResolver.registerContentObserver(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true, audioObserver);
				Uri audioPhoneStorageUri = this.storageUriProvider.getPhoneStorageUri(MediaStore.Audio.Media.class);
				if (audioPhoneStorageUri != null && !MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(audioPhoneStorageUri) &&
						!MediaStore.Audio.Media.INTERNAL_CONTENT_URI.equals(audioPhoneStorageUri)) {
					contentResolver.registerContentObserver(audioPhoneStorageUri, true, audioObserver);
				} else {
					logger.d(LOG_TAG, "not registered, audioPhoneStorageUri: %s", audioPhoneStorageUri);
				}
				contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
				contentResolver.registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, videoObserver);
				Uri videoPhoneStorageUri = this.storageUriProvider.getPhoneStorageUri(MediaStore.Video.Media.class);
				if (videoPhoneStorageUri != null && !MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(videoPhoneStorageUri) &&
						!MediaStore.Video.Media.INTERNAL_CONTENT_URI.equals(videoPhoneStorageUri)) {
					contentResolver.registerContentObserver(videoPhoneStorageUri, true, videoObserver);
				} else {
					logger.d(LOG_TAG, "not registered, videoPhoneStorageUri: %s", videoPhoneStorageUri);
				}

				// Object.notifyAll requires holding the monitor. Taking it on the instance wakes
				// waitUntilScanned callers, which wait on that same object.
				synchronized (LocalMediaScanner.instance) {
					LocalMediaScanner.instance.setInitialScanFinished(true);
					LocalMediaScanner.instance.notifyAll();
				}
				logger.d(LOG_TAG, "START_WATCHING_FOLDERS, took %dms", TimeUtils.elapsedMillis(traceTimeStamp));

				List<Object[]> data = new ArrayList<Object[]>();
				data.add(new Integer[]{LocalMediaScanner.mediaStoreScanner.pendingVideos.get(), LocalMediaScanner.mediaStoreScanner.videoTotal.get()});
				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.VIDEO, data, 1);
				// Clearing right after each call reuses the list. The row is still intact while
				// the listeners run, because notification is synchronous.
				data.clear();

				data.add(new Integer[]{LocalMediaScanner.mediaStoreScanner.pendingPictures.get(), LocalMediaScanner.mediaStoreScanner.pictureTotal.get()});
				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.PICTURE, data, 1);
				data.clear();

				data.add(new Integer[]{LocalMediaScanner.mediaStoreScanner.pendingAudios.get(), LocalMediaScanner.mediaStoreScanner.audioTotal.get()});
				LocalMediaScanner.instance.notifyAllListeners(LatestMediaLoader.MediaType.AUDIO, data, 1);
			}

			@Override
			public void handleMessage(final Message msg) {
				this.logger.d(LOG_TAG, "msg.what: %d, msg.arg1: %d", msg.what, msg.arg1);
				switch (msg.what) {
                    // Without permission it reports error 1 and does not scan or forward arg1.
                    // Otherwise it clears the pending store and the folder list, rescans
                    // synchronously, and starts watching at once if exclusions are prepared. If
                    // not, it prepares them here when the user is logged in and no config reload
                    // is needed. If a reload is needed, it relies on onConfigChanged to send
                    // RUN_EXCLUDE_PATHS later.
                    case START_WATCHING_FOLDERS:
                        if (!permissionManager.hasMediaPermission()) {
                            logger.w(LOG_TAG, "don't have media permissions, watching local folders skipped");
                            LocalMediaScanner.instance.notifyAllListenersOnError2(null, 1);
                            break;
                        } else {
                            long traceTimeStamp = System.currentTimeMillis();
                            logger.d(LOG_TAG, "START_WATCHING_FOLDERS. called");
                            this.pendingMediaStore.clear();
                            LocalMediaScanner.observedFolders.clear();
                            mediaStoreScanner.initialiseMediaStoreScan2();
                            if (mediaStoreScanner.excludePathPrepared) {
                                this.startWatchingFolders(traceTimeStamp);
                            } else {
                                logger.d(LOG_TAG, "mMediaStoreScanner.mExcludePathPrepared is false, still wait, took: %dms", TimeUtils.elapsedMillis(traceTimeStamp));
                                if (this.intentFilters.isLoggedIn()) {
                                    logger.d(LOG_TAG, "user is logged in");
                                    if (!this.configManager.reloadIfNeeded()) {
                                        logger.d(LOG_TAG, "no need to reload, continue to RUN_EXCLUDE_PATHS");
                                        mediaStoreScanner.excludePaths.prepare();
                                        mediaStoreScanner.excludePathPrepared = true;
                                        ScannerThread.handler.sendEmptyMessage(ScannerThread.ScannerHandler.RUN_EXCLUDE_PATHS);
                                    } else {
                                        logger.d(LOG_TAG, "waiting for reload");
                                    }
                                } else {
                                    // In this case no watching starts and initialScanFinished
                                    // stays false until a later message finishes the cycle.
                                    logger.d(LOG_TAG, "user is not logged in, ignore");
                                }
                            }
                            if (msg.arg1 > 0) {
                                ScannerThread.handler.sendEmptyMessage(msg.arg1);
                            }
                            break;
                        }
					// Clears the queued zero-size items, stops the folder watcher and unregisters
					// every existing observer. The arg1 chain is START_WATCHING_FOLDERS for
					// restartScan and STOP_SCANNERTHREAD for stop.
					case STOP_WATCHING_FOLDERS: {
						this.logger.d(LOG_TAG, "STOP_WATCHING_FOLDERS. called");
						zeroSizeItems.clear();
						if (LocalMediaScanner.folderWatcher != null) {
							LocalMediaScanner.folderWatcher.stopWatching();
						}
						ContentResolver contentResolver = this.context.getContentResolver();
						if (LocalMediaScanner.imageObserver != null){
							contentResolver.unregisterContentObserver(LocalMediaScanner.imageObserver);
						}
						if (LocalMediaScanner.audioObserver != null) {
							contentResolver.unregisterContentObserver(LocalMediaScanner.audioObserver);
						}
						if (LocalMediaScanner.videoObserver != null) {
							contentResolver.unregisterContentObserver(LocalMediaScanner.videoObserver);
                        }

						if (msg.arg1 > 0) {
							ScannerThread.handler.sendEmptyMessage(msg.arg1);
						}
						break;
					}
					// Looper.quit drops any messages still queued, so nothing posted after this
					// runs.
					case STOP_SCANNERTHREAD:
						if (LocalMediaScanner.scannerThread.looper != null) {
							LocalMediaScanner.scannerThread.looper.quit();
						}
						break;
					// For each type's last scanned list, it finds the items now excluded, deletes
					// them from the pending store, and subtracts their bytes and the deleted count
					// from the pending and total counts, never going below zero. It then refreshes
					// and enables sync settings and starts watching. Without permission, nothing
					// runs.
					case RUN_EXCLUDE_PATHS:
						this.logger.d(LOG_TAG, "RUN_EXCLUDE_PATHS.called");
						if (mediaStoreScanner != null && this.permissionManager.hasMediaPermission()) {
							if (mediaStoreScanner.pictureItems != null && !mediaStoreScanner.pictureItems.isEmpty()) {
								final List<DescriptionItem> toExcludedImages = new ArrayList<DescriptionItem>();
								long excludedImagesBytes = 0L;
								Iterator<DescriptionItem> itr = mediaStoreScanner.pictureItems.iterator();
								DescriptionItem item;
								while (itr.hasNext()) {
									item = itr.next();
									if (mediaStoreScanner.excludePaths.isExcluded(item.getLocalFilePath(), ExcludePathsHelper.ContentType.PICTURES)) {
										toExcludedImages.add(item);
										excludedImagesBytes += item.getFileSize();
									}
								}
								if (!toExcludedImages.isEmpty()) {
									final int totalDeletedCount = this.pendingMediaStore.deleteAll(toExcludedImages);
									this.logger.d(LOG_TAG, "toExcludedImages.size: %d, totalDeletedCount: %d", toExcludedImages.size(), totalDeletedCount);
									mediaStoreScanner.pendingPictureBytes.addAndGet(-excludedImagesBytes);
									// The deleted count from the store, not the list size, drives
									// the subtraction. For example, pending 5 and total 8 with 2
									// deleted give 3 and 6.
									if (mediaStoreScanner.pendingPictures.get() > totalDeletedCount) {
										mediaStoreScanner.pendingPictures.addAndGet(-totalDeletedCount);
										mediaStoreScanner.pictureTotal.addAndGet(-totalDeletedCount);
									} else {
										mediaStoreScanner.pendingPictures.set(0);
										// When deletions reach the pending count, pending becomes
										// 0. For example, total 8 with 5 deleted becomes 3, and
										// total 4 with 5 deleted becomes 0.
										mediaStoreScanner.pictureTotal.set(((mediaStoreScanner.pictureTotal.get() > totalDeletedCount) ? mediaStoreScanner.pictureTotal.addAndGet(-totalDeletedCount) : 0));
									}
								}
								// Clearing the list prevents a repeated RUN_EXCLUDE_PATHS from
								// subtracting the same items a second time.
								mediaStoreScanner.pictureItems.clear();
							}
							if (mediaStoreScanner.audioItems != null && !mediaStoreScanner.audioItems.isEmpty()) {
								final List<DescriptionItem> toExcludedAudios = new ArrayList<DescriptionItem>();
								long excludedAudiosBytes = 0L;
								Iterator<DescriptionItem> itr = mediaStoreScanner.audioItems.iterator();
								DescriptionItem item;
								while (itr.hasNext()) {
									item = itr.next();
									if (mediaStoreScanner.excludePaths.isExcluded(item.getLocalFilePath(), ExcludePathsHelper.ContentType.MUSIC)) {
										toExcludedAudios.add(item);
										excludedAudiosBytes += item.getFileSize();
									}
								}
								if (!toExcludedAudios.isEmpty()) {
									final int totalDeletedCount = this.pendingMediaStore.deleteAll(toExcludedAudios);
									this.logger.d(LOG_TAG, "toExcludedAudios.size: %d, totalDeletedCount: %d", toExcludedAudios.size(), totalDeletedCount);
									mediaStoreScanner.pendingAudioBytes.addAndGet(-excludedAudiosBytes);
									if (mediaStoreScanner.pendingAudios.get() > totalDeletedCount) {
										mediaStoreScanner.pendingAudios.addAndGet(-totalDeletedCount);
										mediaStoreScanner.audioTotal.addAndGet(-totalDeletedCount);
									} else {
										mediaStoreScanner.pendingAudios.set(0);
										mediaStoreScanner.audioTotal.set(((mediaStoreScanner.audioTotal.get() > totalDeletedCount) ? mediaStoreScanner.audioTotal.addAndGet(-totalDeletedCount) : 0));
									}
								}
								mediaStoreScanner.audioItems.clear();
							}
							if (mediaStoreScanner.videoItems != null && !mediaStoreScanner.videoItems.isEmpty()) {
								final List<DescriptionItem> toExcludedMovies = new ArrayList<DescriptionItem>();
								long excludedMoviesBytes = 0L;
								Iterator<DescriptionItem> itr = mediaStoreScanner.videoItems.iterator();
								DescriptionItem item;
								while (itr.hasNext()) {
									item = itr.next();
									if (mediaStoreScanner.excludePaths.isExcluded(item.getLocalFilePath(), ExcludePathsHelper.ContentType.VIDEOS)) {
										toExcludedMovies.add(item);
										excludedMoviesBytes += item.getFileSize();
									}
								}
								if (!toExcludedMovies.isEmpty()) {
									final int totalDeletedCount = this.pendingMediaStore.deleteAll(toExcludedMovies);
									this.logger.d(LOG_TAG, "toExcludedMovies.size: %d, totalDeletedCount: %d", toExcludedMovies.size(), totalDeletedCount);
									mediaStoreScanner.pendingVideoBytes.addAndGet(-excludedMoviesBytes);
									if (mediaStoreScanner.pendingVideos.get() > totalDeletedCount) {
										mediaStoreScanner.pendingVideos.addAndGet(-totalDeletedCount);
										mediaStoreScanner.videoTotal.addAndGet(-totalDeletedCount);
									} else {
										mediaStoreScanner.pendingVideos.set(0);
										mediaStoreScanner.videoTotal.set(((mediaStoreScanner.videoTotal.get() > totalDeletedCount) ? mediaStoreScanner.videoTotal.addAndGet(-totalDeletedCount) : 0));
									}
								}
								mediaStoreScanner.videoItems.clear();
							}
							this.syncSettings.refresh();
							this.syncSettings.setEnabled(true);
							long traceTimeStamp = System.currentTimeMillis();
							this.startWatchingFolders(traceTimeStamp);
						}
						break;
					default:
						super.handleMessage(msg);
				}
			}
		}
	}

    /**
     * Receives media mount and unmount broadcasts for startLmsThread2. Through ReceiverRegistry it
     * also gets onScanRequested, which triggers at most one rescan until a later broadcast clears
     * mediaMounted.
     */
    static class MediaMountReceiver extends BroadcastReceiver implements ReceiverRegistry.ReceiverListener {

        private boolean mediaMounted;

        private final LocalMediaScanner scanner;

        private final Logger logger;

        MediaMountReceiver(final LocalMediaScanner scanner, final Logger logger) {
            this.scanner = scanner;
            this.logger = logger;
        }

        @Override
        public boolean isReceiverActive() {
            // Always reports active, so the registry treats this receiver as active for its whole
            // registration.
            return true;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            logger.d(LOG_TAG, "onReceived, action: %s, path: %s, read-only: %b", action, intent.getDataString(), intent.getBooleanExtra("read-only", false));
            // Both recognized actions clear mediaMounted, so the next onScanRequested calls
            // rescan().
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                mediaMounted = false;
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                mediaMounted = false;
            } else {
                logger.w(LOG_TAG, "not registered action");
            }
        }

        @Override
        public void onScanRequested(final Context context, final Intent intent) {
            // The flag is set after the rescan request, so repeated scan requests between
            // broadcasts are ignored.
            if (!mediaMounted) {
                logger.d(LOG_TAG, "to trigger scann");
                this.scanner.rescan();
                mediaMounted = true;
            } else {
                logger.d(LOG_TAG, "already scanned, ignore");
            }
        }
    }

    /**
     * Returns -1 when the file is missing, otherwise File.length(), which is 0 for an empty file;
     * callers treat only a positive value as a real size. With observeFolder set, an existing
     * file's parent directory, for example "/sdcard/Music" for "/sdcard/Music/a.mp3", is added to
     * observedFolders once.
     */
    private long getFileSizeAndObserveFolder(final String filePath, boolean observeFolder) {
        long fileSize = -1;
        final File file = new File(filePath);
        if (file.exists()) {
            fileSize = file.length();
            if (observeFolder) {
                final int index = filePath.lastIndexOf('/');
                if (-1 != index) {
                    final String folder = filePath.substring(0, index);
                    if (!LocalMediaScanner.observedFolders.contains(folder)) {
                        LocalMediaScanner.observedFolders.add(folder);
                    }
                }
            }
        }
        return fileSize;
    }

}
