/*
 * Keeps per-type counts of the device's pictures, videos and audio, both in total and still
 * pending backup, and reports scans, changes and errors to weakly held listeners. A dedicated
 * looper thread, started by startLmsThread2, runs the scan messages. A full scan queries the asset
 * scanner, refills the pending-uploads store and the ScanState counters, applies exclude paths,
 * then builds a folder observer and marks the initial scan finished. After that, inserted items
 * (onMediaItem), deletions seen by the observer (handleMediaDeleted) and finished uploads
 * (onTransferCompleted) adjust the counters one item at a time, while triggerScan and scheduleScan
 * queue a stop-then-rescan. The newest manager, ScanState, observed folders, observer and handler
 * are static and shared by every instance, and waitForInitialScan blocks on the newest manager's
 * monitor until the scan reports, no media type is enabled, or the caller cancels.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.layout.b0;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper.ContentType;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.BackedUpFilesHelper;
import com.bridato.syncdrive.android.model.util.Cancellable;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.HashedItemTracker;
import com.bridato.syncdrive.android.model.util.sync.DataClassHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.assetscanner.integration.MediaItemListener;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType;
import com.minonia.mobilecomponents.android.assetscanner.observer.PathObserverRegistry;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferer;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

/**
 * Receives media items from the asset scanner, transfer outcomes, config, permission and
 * data-class changes, and turns each into counter updates or scan messages. Most mutable state is
 * static, so every instance reads and writes the same counters and folder list.
 */
public class LocalMediaManager implements PathObserverRegistry.MediaManagerProvider, MediaItemListener, FolderItemTransferer,
        AppConfig.ConfigChangeListener, PermissionRequestManager.PermissionCallback,
        DataClassHelper.DataClassChangeListener {

    /**
     * Set by each constructor to the manager just built. Static code, the scan handler and the
     * listener callbacks all act through it, so it must be non-null before waitForInitialScan is
     * called or any handler message runs.
     */
    static LocalMediaManager instance;

    /**
     * Raw list of folder path strings, without a trailing slash, whose media are watched.
     * onMediaItem and getLocalFileSize fill it, each full scan clears it first, and folder
     * deletion prunes it. Each add is preceded by a contains check, so no folder appears twice.
     */
    static ArrayList observedFolders = new ArrayList();

    /**
     * The single observer over observedFolders, which reports file events back to instance.
     * onMediaItem creates it lazily, reportScanStarted replaces it, and STOP_WATCHING_FOLDERS
     * stops it.
     */
    private static PathObserverRegistry folderObserver;

    /**
     * Counters and item lists of the latest scan. Each constructor replaces it with a fresh,
     * zeroed ScanState tied to that manager.
     */
    protected static ScanState state;

    @SuppressLint("StaticFieldLeak")
    public static ScanThread scanThread;

    /**
     * Serializes onMediaItem, so one item's pending-store check, counter updates and observer
     * registration finish before the next item starts.
     */
    private static final Object staticLock = new Object();

    /** Shared by all managers: recounts the items pending backup off the calling thread. */
    static final PendingCountsTask pendingCountsTask = new PendingCountsTask();

    /**
     * Becomes true when a scan has reported (reportScanStarted) or an error reached a live
     * MediaListener, and scheduleScan clears it. It is volatile because it is read without locks
     * from the scan thread, observer callbacks and transfer callbacks. While it is false,
     * deletions and transfer completions leave the counters alone.
     */
    private static volatile boolean initialScanFinished;

    /**
     * Weak references, so registering does not keep a listener alive. Cleared entries are skipped
     * on notify and dropped on removal, and the list is guarded by its own monitor.
     */
    private final ArrayList<WeakReference<MediaListener>> listeners = new ArrayList<>();

    private final ArrayList<WeakReference<MediaScanListener>> scanListeners = new ArrayList<>();

    /**
     * Guarded by startLock. It ensures the scan thread is started and the first
     * START_WATCHING_FOLDERS is sent at most once per manager.
     */
    boolean started;
    private final Object startLock = new Object();

    protected final javax.inject.Provider<AssetScannerSdkManager> assetScannerProvider;

    /**
     * Set when startLmsThread2 finds a permission missing. onPermissionsChanged only acts while it
     * is set, and clears it once every required permission is granted.
     */
    private boolean waitingForPermission = false;

    /**
     * Pending-uploads store, keyed by type: 1 pictures, 2 videos, 3 audio, matching the keys used
     * by addItem, addAllItems and sizeOf throughout.
     */
    private final HashedItemTracker mediaSettings;
    private final Context context;
    private final SncConfigManager apiConfigManager;
    protected final Logger logger;
    /**
     * Tells whether an item is already backed up (isBackedUp) and narrows scan results to the
     * items not backed up (filterNotBackedUp).
     */
    private final BackedUpFilesHelper pendingStore;
    private final MediaTypeResolver mediaTypeResolver;
    private final PermissionChecker permissionManager;
    private final SyncConfigurationPrefHelper configHelper;
    private final ContentWrapper contentResolverWrapper;
    private final SdkVersion osWrapper;
    /**
     * Calls its listeners when the system media scanner finishes; startLmsThread2 adds
     * MountReceiver to it.
     */
    private final MediaScannerFinishedReceiver mediaScannerReceiver;
    private final MediaFileUtils storageUtil;

    /**
     * Replaced by each call to startLmsThread2; it listens for mount and unmount broadcasts and
     * for media-scanner completion.
     */
    private static MountReceiver mountReceiver;

    /**
     * The listener SyncListenerRegistrar adds to the sync configuration: a change of the synced
     * data classes goes to the newest manager, as onDataClassesChanged.
     */
    static final SyncConfigurationPrefHelper.SyncConfigurationListener syncConfigurationListener =
            dataClasses -> instance.onDataClassesChanged(dataClasses);

    /** The sync configuration of the given manager, whose data-class settings it reads. */
    static SyncConfigurationPrefHelper getSyncConfiguration(LocalMediaManager manager) {
        return manager.configHelper;
    }

    /**
     * Placed in slot 4 of the five-element event array sent with inserts and deletions.
     * MEDIA_ALREADY_UPLOADED marks an inserted item that the pending store already reports as
     * backed up.
     */
    public enum MediaModifiedState {
        MEDIA_INSERTED, MEDIA_DELELTED, MEDIA_ALREADY_UPLOADED

    }

    /**
     * Order matters here. state and scanThread are replaced before instance is set, and the scan
     * thread is only built here; startLmsThread2 starts it. A second manager replaces all static
     * state, so older managers then act on the newer manager's counters and handler.
     */
    public LocalMediaManager(Context context, SncConfigManager apiConfigManager, HashedItemTracker mediaSettings,
            ExcludePathsHelper excludedPaths, Logger logger, MediaTypeResolver mediaTypeResolver,
            ExcludePathsUpdater excludePathsUpdater, PermissionChecker permissionManager,
            ContentWrapper contentResolverWrapper,
            SyncConfigurationPrefHelper configHelper, ThreadFactory threadFactory,
            MediaScannerFinishedReceiver mediaScannerReceiver, BackedUpFilesHelper pendingStore,
            MediaFileUtils storageUtil,
            javax.inject.Provider<AssetScannerSdkManager> assetScannerProvider, NabUtil nabUtil,
            SdkVersion osWrapper) {
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.mediaSettings = mediaSettings;
        this.logger = logger;
        this.mediaTypeResolver = mediaTypeResolver;
        this.permissionManager = permissionManager;
        this.configHelper = configHelper;
        this.contentResolverWrapper = contentResolverWrapper;
        this.mediaScannerReceiver = mediaScannerReceiver;
        this.pendingStore = pendingStore;
        this.storageUtil = storageUtil;
        this.assetScannerProvider = assetScannerProvider;
        this.osWrapper = osWrapper;

        // Counts from a previous manager are dropped here and rebuilt by the next scan.
        state = new ScanState(excludedPaths);

        scanThread = new ScanThread(context, mediaSettings, logger, excludePathsUpdater,
                permissionManager, nabUtil);
        // Priority 2 is below Thread.NORM_PRIORITY (5), so scans yield to threads running at
        // normal priority.
        scanThread.setPriority(2);
        scanThread.setName("LMS");
        instance = this;

        // The initializer thread is started at most once per object. The cast means this
        // constructor only works when the object is really an AssetScanningMediaManager; the
        // thread registers the sync configuration listener (SyncListenerRegistrar).
        if (!initialized) {
            threadFactory.newThread(new SyncListenerRegistrar((AssetScanningMediaManager) this)).start();
            initialized = true;
        }
    }

    /**
     * Blocks the caller on the monitor of instance, which must already be set. The cancel listener
     * takes the same monitor and calls notifyAll, so a cancel wakes the waiter, which then sees
     * isCancelled and leaves. Calling this on the scan thread would block the very thread that
     * reports the scan.
     */
    public static void waitForInitialScan(@NonNull final Logger logger, Cancellable cancellable) {
        synchronized (instance) {

            logger.d("LocalMediaManager",
                    "waitInitialLocalScanningFinishedWithACancellable - enter");

            // The listener is installed before the first wait. A cancel that came before this
            // point is caught by the isCancelled check inside the loop.
            if (cancellable != null) {
                cancellable.setCancelListener(new Function0() {
                    @Override public Object invoke() {
                        synchronized (instance) {
                            logger.d("LocalMediaManager",
                                    "waitInitialLocalScanningFinishedWithACancellable - notify all");
                            instance.notifyAll();
                        }
                        return null;
                    }
                });
            }

            // The condition is checked again after every wake-up, so a spurious wake-up or an
            // unrelated notifyAll only sends the thread back to waiting. reportScanStarted, a scan
            // error and the cancel listener are the places in this class that notify this monitor.
            while (instance.hasEnabledMediaTypes() && !instance.isInitialLocalScanningFinished()) {
                if (cancellable == null || !cancellable.isCancelled()) {
                    try {
                        instance.wait();
                    } catch (InterruptedException interruptedException) {
                        // An interrupt is only logged; the loop then re-checks its condition and
                        // waits again.
                        logger.w("LocalMediaManager", interruptedException);
                    }
                } else {
                    break;
                }

            }

            // Removed on every way out of the loop, so a later cancel no longer notifies the
            // monitor on this caller's behalf.
            if (cancellable != null) {
                cancellable.setCancelListener(null);
            }

            logger.d("LocalMediaManager", "waitInitialLocalScanningFinishedWithACancellable - exit");
        }
    }

    /**
     * Instance field: its initializer runs before the constructor body, so the check in the
     * constructor finds it false for every new object.
     */
    private boolean initialized = false;

    /**
     * Receives per-type scan events. onItemsLoaded fires when a {pending, total} pair for a type
     * is sent: at the end of a scan, on inserts and deletions, and on finished transfers.
     * Callbacks run on whichever thread raised the event.
     */
    public interface MediaListener {
        void onScanStarted(LatestMediaLoader.MediaType mediaType);

        void onScanError(LatestMediaLoader.MediaType mediaType, int errCode);

        void onScanCompleted(LatestMediaLoader.MediaType mediaType);

        void onItemsLoaded(LatestMediaLoader.MediaType mediaType);

    }

    /**
     * Follows the media scans: each type's start, end and error, the end of the whole scan, and
     * media inserted or deleted on the device.
     */
    public interface MediaScanListener {
        void onScanStarted(LatestMediaLoader.MediaType mediaType);

        void onScanError(LatestMediaLoader.MediaType mediaType, int errCode);

        void onScanCompleted(LatestMediaLoader.MediaType mediaType);

        void onAllScanCompleted();

        void onMediaChanged(LatestMediaLoader.MediaType mediaType);
    }

    /**
     * Walks backward, so removing index i does not shift an unvisited entry into a slot already
     * passed. It also drops entries whose listener has been collected, and it compares by
     * identity, not equals.
     */
    public final void removeScanListener(MediaListener l) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                final MediaListener item = listeners.get(i).get();
                if (null == item || l == item) {
                    listeners.remove(i);
                }
            }
        }
    }

    /**
     * Duplicate check is by identity, so adding the same listener twice keeps a single entry.
     */
    public final void addMediaScanListener(MediaScanListener l) {
        synchronized (scanListeners) {
            for (WeakReference<MediaScanListener> item : scanListeners) {
                if (l == item.get()) {
                    return;
                }
            }
            scanListeners.add(new WeakReference<>(l));
        }
    }

    public final void removeMediaScanListener(MediaScanListener l) {
        synchronized (scanListeners) {
            for (int i = scanListeners.size() - 1; i >= 0; i--) {
                final MediaScanListener item = scanListeners.get(i).get();
                if (null == item || l == item) {
                    scanListeners.remove(i);
                }
            }
        }
    }

    public final void addListener(MediaScanListener l) {
        addMediaScanListener(l);
    }

    public final void removeListener(MediaScanListener l) {
        removeMediaScanListener(l);
    }

    /**
     * Sent once per reportScanStarted, after the per-type onItemsLoaded calls; MediaListeners have
     * no such callback.
     */
    final void notifyAllScanCompleted() {
        synchronized (scanListeners) {
            for (WeakReference<MediaScanListener> item : scanListeners) {
                final MediaScanListener l = item.get();
                if (null != l) {
                    l.onAllScanCompleted();
                }
            }
        }
    }

    /**
     * Same identity-based de-duplication as addMediaScanListener; a duplicate is logged and
     * ignored.
     */
    public final void addListener(MediaListener l) {
        synchronized (listeners) {
            for (WeakReference<MediaListener> item : listeners) {
                if (l == item.get()) {
                    logger.d("LocalMediaManager", "listener: %s, already exists, return", l);
                    return;
                }
            }
            listeners.add(new WeakReference<>(l));
        }
    }

    boolean isInitialLocalScanningFinished() {
        return initialScanFinished;
    }

    /**
     * Checks the first four media sync keys and stops at the first enabled one, returning false
     * when all four are off. Most entry points report error 2 in that case.
     */
    final boolean hasEnabledMediaTypes() {
        boolean isAtLeastOneEnabled = false;
        for (int i = 0; i < 4; i++) {
            final String emt = SyncConfigurationPrefHelper.MEDIA_SYNC_KEYS[i];
            if (configHelper.isSettingEnabled(emt)) {
                isAtLeastOneEnabled = true;
                logger.d("LocalMediaManager", "%s is Enabled", emt);
                break;
            }
        }
        return isAtLeastOneEnabled;
    }

    /**
     * Config listener registered in startLmsThread2. It prepares the exclude paths once per scan
     * cycle and asks the scan thread to apply them. excludePathsPrepared keeps repeated config
     * changes from doing this again until scheduleScan clears it. Before the scan thread exists,
     * handler is null and nothing happens.
     */
    @Override public final void onConfigChanged() {
        logger.d("LocalMediaManager", "onConfigChanged.called");
        if (state != null) {
            if (ScanThread.handler != null) {
                if (hasEnabledMediaTypes()) {
                    if (!state.excludePathsPrepared) {
                        state.excludePaths.prepare();
                        state.excludePathsPrepared = true;
                        // 4 is RUN_EXCLUDE_PATHS, which removes the excluded pending items and
                        // then reports the scan.
                        ScanThread.handler.sendEmptyMessage(4);
                    }
                }
            }
        }
    }

    /**
     * Returns true when media is enabled and no scan is running. After the initial scan a rescan
     * is scheduled. Before it, the thread is started only if the handler does not exist yet;
     * otherwise nothing is sent, yet true is still returned. Any other case reports 3 when a scan
     * is running with media enabled, else 2; for example, all media turned off gives 2.
     */
    @Override
    public final boolean onDataClassesChanged(ArrayList dataClasses) {
        final boolean scanInProgress = state.scanInProgress.get();
        logger.d("LocalMediaManager", "onConfigurationChanged, scanInProgress - %b", scanInProgress);
        if (hasEnabledMediaTypes() && !scanInProgress) {
            if (initialScanFinished) {
                scheduleScan();
            } else if (ScanThread.handler == null) {
                startLmsThread2();
            }
            logger.d("LocalMediaManager", "LMS Scan started after media data class change");
            return true;
        }
        notifyListenersOnError(scanInProgress && hasEnabledMediaTypes() ? 3 : 2);
        return false;
    }

    /**
     * Resumes the start that startLmsThread2 deferred for missing permissions. Once all required
     * permissions are granted it sends the first START_WATCHING_FOLDERS, or error 2 if media was
     * disabled meanwhile or no handler exists. A partial grant leaves waitingForPermission set for
     * the next callback.
     */
    @Override
    public final void onPermissionsChanged() {
        if (waitingForPermission) {
            final String[] neededPermissions = permissionManager.getRequiredPermissions();
            if (permissionManager.checkPermissions(context, neededPermissions)) {
                waitingForPermission = false;
                if (hasEnabledMediaTypes() && ScanThread.handler != null) {
                    ScanThread.handler.sendEmptyMessage(ScanThread.ScanHandler.START_WATCHING_FOLDERS);
                } else {
                    notifyListenersOnError(2);
                }
            }
        }
    }

    /**
     * Returns the resolved size of the item's local file, or -1 for a null item. As a side effect
     * it records the parent folder, so "/sdcard/DCIM/a.jpg" adds "/sdcard/DCIM", while a path with
     * no slash adds nothing. No observer call is made here.
     */
    public final long getLocalFileSize(DescriptionItem item) {
        long size;
        if (item != null) {
            size = storageUtil.resolveFileSize(item.getSize(), item.getLocalFilePath());
            final String itemPath = item.getLocalFilePath();
            final int lastIdx = itemPath.lastIndexOf('/');
            if (-1 != lastIdx) {
                final String itemFolderPath = itemPath.substring(0, lastIdx);
                if (!observedFolders.contains(itemFolderPath)) {
                    observedFolders.add(itemFolderPath);
                }
            }
        } else {
            size = -1L;
        }
        return size;
    }

    /** Returns {pending item count, total count, pending bytes} for the given media type. */
    public final long[] getMediaCounts(MediaType mediaType) {
        // -1 in every slot marks an unsupported type. GALLERY sums pictures and videos: pictures
        // {3 pending, 10 total} and videos {2, 5} give {5, 15, both pending byte totals added}.
        final long[] counts = {-1L, -1L, -1L};
        if (MediaType.PICTURE == mediaType) {
            counts[0] = state.pictureItemCount.get();
            counts[1] = state.pictureCount.get();
            counts[2] = state.pictureBytes.get();
        } else if (MediaType.AUDIO == mediaType) {
            counts[0] = state.audioItemCount.get();
            counts[1] = state.audioCount.get();
            counts[2] = state.audioBytes.get();
        } else if (MediaType.VIDEO == mediaType) {
            counts[0] = state.movieItemCount.get();
            counts[1] = state.movieCount.get();
            counts[2] = state.movieBytes.get();
        } else if (MediaType.GALLERY == mediaType) {
            counts[0] = state.pictureItemCount.get() + state.movieItemCount.get();
            counts[1] = state.pictureCount.get() + state.movieCount.get();
            counts[2] = state.pictureBytes.get() + state.movieBytes.get();
        } else {
            logger.d("LocalMediaManager", "not supported mediaType: %s", mediaType);
        }
        return counts;
    }

    /**
     * Used after an item has left the pending store, on deletion or finished upload. When
     * modifiedBeforeUpload is true the item was pending, so the pending count drops by one and the
     * item's size leaves the pending bytes. A count already at 0 is instead resynced from the
     * store's picture size. The caller handles the total count; the returned one-element list
     * holds {pending, total}, the shape notifyAllListeners needs for onItemsLoaded.
     */
    private ArrayList updatePictureCounts(DescriptionItem item, boolean modifiedBeforeUpload, MediaType mediaType) {
        if (modifiedBeforeUpload) {
            if (state.pictureItemCount.get() > 0) {
                state.pictureItemCount.decrementAndGet();
            } else {
                logger.w("LocalMediaManager", "pendingCount error, mediaType: %s", mediaType);
                state.pictureItemCount.set(mediaSettings.sizeOf(1));
            }
            state.pictureBytes.addAndGet(-item.getFileSize());
        }


        final ArrayList eventArgs = new ArrayList();

        final Integer[] pictureCounts = {state.pictureItemCount.get(), state.pictureCount.get()};
        eventArgs.add(pictureCounts);

        return eventArgs;
    }

    /**
     * Same as updatePictureCounts for videos, using store key 2.
     */
    private ArrayList updateVideoCounts(DescriptionItem item, boolean modifiedBeforeUpload, MediaType mediaType) {
        if (modifiedBeforeUpload) {
            if (state.movieItemCount.get() > 0) {
                state.movieItemCount.decrementAndGet();
            } else {
                logger.w("LocalMediaManager", "pendingCount error, mediaType: %s", mediaType);
                state.movieItemCount.set(mediaSettings.sizeOf(2));
            }
            state.movieBytes.addAndGet(-item.getFileSize());
        }


        final ArrayList eventArgs = new ArrayList();
        final Integer[] movieCounts = {state.movieItemCount.get(), state.movieCount.get()};
        eventArgs.add(movieCounts);

        return eventArgs;
    }

    /**
     * Same as updatePictureCounts for audio, using store key 3.
     */
    private ArrayList updateAudioCounts(DescriptionItem item, boolean modifiedBeforeUpload, MediaType mediaType) {
        if (modifiedBeforeUpload) {
            if (state.audioItemCount.get() > 0) {
                state.audioItemCount.decrementAndGet();
            } else {
                logger.w("LocalMediaManager", "pendingCount error, mediaType: %s", mediaType);
                state.audioItemCount.set(mediaSettings.sizeOf(3));
            }
            state.audioBytes.addAndGet(-item.getFileSize());
        }

        final ArrayList eventArgs = new ArrayList();
        final Integer[] audioCounts = {state.audioItemCount.get(), state.audioCount.get()};
        eventArgs.add(audioCounts);

        return eventArgs;
    }

    /**
     * Five-element payload for inserts: the item, then pending bytes for pictures, videos and
     * audio, then the MediaModifiedState. It reads the static state, so it must run after the
     * counters have been updated for this item.
     */
    private static java.lang.Object[] buildEventArgs(DescriptionItem item, boolean changedBeforeUpload) {
        final java.lang.Object[] eventArgs = new Object[5];

        eventArgs[0] = item;
        eventArgs[1] = state.pictureBytes.get();
        eventArgs[2] = state.movieBytes.get();
        eventArgs[3] = state.audioBytes.get();
        eventArgs[4] = changedBeforeUpload ? MediaModifiedState.MEDIA_ALREADY_UPLOADED
                : MediaModifiedState.MEDIA_INSERTED;

        return eventArgs;
    }

    /**
     * Null items are ignored. For an item outside the excluded paths it registers the parent
     * folder, raises the type's total, and raises pending count and bytes when the item is not
     * backed up and the store accepts it. It then sends flag 3 (items loaded plus media changed)
     * with [{pending, total}, five-element payload]. An excluded item changes nothing except
     * setDeleted(false).
     */
    @Override
    public final void onMediaItem(@NonNull MediaType mediaType,
            @Nullable DescriptionItem item) {
        logger.d("LocalMediaManager", "onMediaInsertHelper, mediaType: %s, item: %s", mediaType,
                item != null ? item.getName() : null);
        final ArrayList eventArgs = new ArrayList();
        if (item == null) {
            return;
        }

        logger.d("LocalMediaManager", "onMediaInsertHelper, LocalFilePath : (%s)",
                item.getLocalFilePath());

        synchronized (staticLock) {
            // True when the item is already backed up. It then counts toward the total only and is
            // tagged MEDIA_ALREADY_UPLOADED.
            boolean changedBeforeUpload = pendingStore.isBackedUp(item);
            if (changedBeforeUpload) {
                logger.d("LocalMediaManager", "file: %s already backed up, oops",
                        item.getLocalFilePath());
            }

            // Types other than picture, audio and video map to DOCUMENTS for the exclusion check
            // only. After their folder is recorded they end in the unsupported branch below.
            ContentType contentType;

            if (MediaType.PICTURE == mediaType) {
                contentType = ContentType.PICTURES;
            } else if (MediaType.AUDIO == mediaType) {
                contentType = ContentType.MUSIC;
            } else if (MediaType.VIDEO == mediaType) {
                contentType = ContentType.VIDEOS;
            } else {
                contentType = ContentType.DOCUMENTS;
            }

            item.setDeleted(false);
            final String itemPath = item.getLocalFilePath();
            if (!state.excludePaths.isExcluded(item, contentType)) {
                final int lastIdx = itemPath.lastIndexOf('/');
                if (-1 != lastIdx) {
                    final String itemFolderPath = itemPath.substring(0, lastIdx);

                    // A new folder creates and starts the shared observer over the whole list when
                    // none exists yet; otherwise it is added to the running observer.
                    if (!observedFolders.contains(itemFolderPath)) {
                        observedFolders.add(itemFolderPath);
                        if (null == folderObserver) {
                            folderObserver = new PathObserverRegistry(logger, observedFolders, instance);
                            folderObserver.startWatching();
                        } else {
                            folderObserver.addObservedPath(itemFolderPath);
                        }
                    }
                }

                if (MediaType.PICTURE == mediaType) {
                    state.pictureCount.incrementAndGet();

                    if (!changedBeforeUpload) {
                        // addItem returns -1 when the item was not added. Pending count and
                        // bytes only grow on success, so they stay in line with the pending store.
                        if (-1 != mediaSettings.addItem(1, item)) {
                            state.pictureItemCount.incrementAndGet();
                            state.pictureBytes.addAndGet(item.getFileSize());
                        }
                    }

                    logger.d("LocalMediaManager", "onMediaInsert.MediaType.PICTURE");
                    final Integer[] pictureCounts = { state.pictureItemCount.get(),
                            state.pictureCount.get() };
                    eventArgs.add(pictureCounts);
                    eventArgs.add(buildEventArgs(item, changedBeforeUpload));
                    instance.notifyAllListeners(MediaType.PICTURE, eventArgs, 3);

                } else if (MediaType.AUDIO == mediaType) {
                    state.audioCount.incrementAndGet();

                    if (!changedBeforeUpload) {
                        if (-1 != mediaSettings.addItem(3, item)) {
                            state.audioItemCount.incrementAndGet();
                            state.audioBytes.addAndGet(item.getFileSize());
                        }
                    }

                    final Integer[] audioCounts = {state.audioItemCount.get(), state.audioCount.get()};
                    eventArgs.add(audioCounts);
                    eventArgs.add(buildEventArgs(item, changedBeforeUpload));
                    instance.notifyAllListeners(MediaType.AUDIO, eventArgs, 3);

                } else if (MediaType.VIDEO == mediaType) {
                    state.movieCount.incrementAndGet();

                    if (!changedBeforeUpload) {
                        if (-1 != mediaSettings.addItem(2, item)) {
                            state.movieItemCount.incrementAndGet();
                            state.movieBytes.addAndGet(item.getFileSize());
                        }
                    }

                    final Integer[] movieCounts = {state.movieItemCount.get(), state.movieCount.get()};
                    eventArgs.add(movieCounts);
                    eventArgs.add(buildEventArgs(item, changedBeforeUpload));
                    instance.notifyAllListeners(MediaType.VIDEO, eventArgs, 3);

                } else {
                    logger.d("LocalMediaManager", "not supported mediaType: %s", mediaType);
                }
            } else {
                logger.d("LocalMediaManager", "item set to excluded folder: %s", item.getLocalFilePath());
            }
        }
    }

    /**
     * Registers the config listener and the mount receiver on every call. Then, once per manager
     * under startLock, it starts the scan thread and waits for its looper. It either sends the
     * first START_WATCHING_FOLDERS, or, when permissions are missing, registers for
     * onPermissionsChanged and reports error 1.
     */
    @SuppressLint({ "NewApi", "UnspecifiedRegisterReceiverFlag" })
    final void startLmsThread2() {
        logger.d("LocalMediaManager", "startLmsThread(), apiConfigManager: %s", apiConfigManager);

        apiConfigManager.addConfigChangeListener(this);

        mountReceiver = new MountReceiver(this, logger);
        final IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Mount broadcasts carry a file: data URI, and an intent filter with no data scheme
        // matches only intents without data, so this scheme is required for them to match.
        filter.addDataScheme("file");
        // The flagged three-argument registerReceiver form exists from API 33; older versions use
        // the two-argument call.
        if (SdkVersion.isAtLeastTiramisu()) {
            context.registerReceiver(mountReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mountReceiver, filter);
        }
        mediaScannerReceiver.addListener(mountReceiver);

        synchronized (startLock) {
            if (!started) {
                scanThread.start();
                // ScanThread.run sets handler before publishing looper under the thread's monitor,
                // so once looper is non-null the handler is usable. Because looper is checked
                // before each wait, a notifyAll that came earlier is not missed.
                synchronized (scanThread) {
                    while (scanThread.looper == null) {
                        try {
                            scanThread.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }

                final String[] neededPermissions = permissionManager.getRequiredPermissions();
                if (permissionManager.checkPermissions(context, neededPermissions)) {
                    ScanThread.handler.sendEmptyMessage(ScanThread.ScanHandler.START_WATCHING_FOLDERS);
                } else {
                    permissionManager.addCallback(LocalMediaManager.this);
                    waitingForPermission = true;
                    notifyListenersOnError(1);
                }
                // Set even when permissions were missing, so later calls do not start the thread
                // again; the first scan then comes from onPermissionsChanged.
                started = true;
            }
        }
    }

    /**
     * Error codes: 1 media permission missing, 2 all media data classes disabled, 3 media scan in progress.
     */
    final void notifyListenersOnError(int errCode) {
        final ArrayList eventArgs = b0.c(logger, "LocalMediaManager", "notifyAllListenersOnError(%d)",
                new Object[]{errCode});
        final Integer[] errCodeArgs = {errCode};
        eventArgs.add(errCodeArgs);
        notifyAllListeners(null, eventArgs, 8);
    }

    /**
     * methodToCall bit flags: 1 items loaded, 8 scan error, 16 scan started, 32 scan completed.
     */
    final void notifyAllListeners(MediaType mediaType, ArrayList eventArgs,
            final int methodToCall) {
        logger.d("LocalMediaManager", "notifyAllListeners.called, mOnLocalMediaListeners.size: %d, methods: %d", listeners.size(), methodToCall);
        synchronized (listeners) {
            for (WeakReference<MediaListener> item : listeners) {
                final MediaListener l = item.get();
                if (null != l) {
                    if (1 == (1 & methodToCall)) {
                        if (!eventArgs.isEmpty() && 2 == ((Object[]) eventArgs.get(0)).length) {
                            l.onItemsLoaded(mediaType);
                        }
                    } else if (8 == (8 & methodToCall)) {
                        l.onScanError(mediaType, (Integer)((Object[])eventArgs.get(0))[0]);
                        // An error also ends the initial-scan wait. Because this runs inside the
                        // loop, the flag is set only when a live MediaListener is registered.
                        initialScanFinished = true;
                    } else if (16 == (16 & methodToCall)) {
                        l.onScanStarted(mediaType);
                    } else if (32 == (32 & methodToCall)) {
                        l.onScanCompleted(mediaType);
                    }
                } else {
                    logger.d("LocalMediaManager", "listener is null");
                }
            }
        }
        // Wakes waitForInitialScan so it re-checks its condition after an error; notifyAll
        // requires holding the monitor of instance.
        if (8 == (8 & methodToCall)) {
            synchronized (instance) {
                instance.notifyAll();
            }
        }
        // Flag 2 (sent with 1 for inserted and deleted media) marks a change of the media itself.
        synchronized (scanListeners) {
            for (WeakReference<MediaScanListener> item : scanListeners) {
                final MediaScanListener l = item.get();
                if (null == l) {
                    continue;
                }
                if (2 == (2 & methodToCall)) {
                    l.onMediaChanged(mediaType);
                } else if (8 == (8 & methodToCall)) {
                    l.onScanError(mediaType, (Integer)((Object[])eventArgs.get(0))[0]);
                } else if (16 == (16 & methodToCall)) {
                    l.onScanStarted(mediaType);
                } else if (32 == (32 & methodToCall)) {
                    l.onScanCompleted(mediaType);
                }
            }
        }
    }

    /**
     * Observer callback for the watched folders, ignored until the initial scan has reported. The
     * event is a FileObserver bit mask, so one event can carry both DELETE (a file in a watched
     * folder) and DELETE_SELF (the watched folder itself), and each set bit is handled. Any other
     * event is only logged.
     */
    public final void handleMediaDeleted(int event, String filePath) {
        if (initialScanFinished) {
            logger.d("LocalMediaManager", "onMediaDeleted.called, event: %d, filePath: %s", event, filePath);
            boolean handleMediaDeleted = false;

            if (FileObserver.DELETE == (event & FileObserver.DELETE)) {
                handleMediaDeleted = true;
                java.lang.Object[] eventArgs;
                // The type comes only from the file extension, since the file is gone. The item
                // built here carries just the path and the deleted flag.
                final MediaType mediaType = mediaTypeResolver.getMediaType(Path.retrieveExtension(filePath));
                DescriptionItem item = new DescriptionItem();
                item.setLocalFilePath(filePath);
                item.setDeleted(true);
                // True when the path was still pending backup. In that case the pending count and
                // bytes drop as well, not only the total.
                boolean changedBeforeUpload = mediaSettings.removeItem(item);
                if (changedBeforeUpload) {
                    logger.d("LocalMediaManager", "onMediaDeleted, file: %s is in pending db", item.getLocalFilePath());
                }

                if (MediaType.PICTURE == mediaType) {
                    // The total drops before updatePictureCounts builds {pending, total}, so
                    // listeners see the new total.
                    state.pictureCount.decrementAndGet();

                    ArrayList eventArgs1 = updatePictureCounts(item, changedBeforeUpload, mediaType);
                    eventArgs = new java.lang.Object[5];
                    eventArgs[0] = item;
                    eventArgs[1] = state.pictureBytes.get();
                    eventArgs[2] = state.movieBytes.get();
                    eventArgs[3] = state.audioBytes.get();
                    eventArgs[4] = MediaModifiedState.MEDIA_DELELTED;

                    eventArgs1.add(eventArgs);
                    instance.notifyAllListeners(MediaType.PICTURE, eventArgs1, 3);
                } else if (MediaType.AUDIO == mediaType) {
                    state.audioCount.decrementAndGet();

                    ArrayList eventArgs1 = updateAudioCounts(item, changedBeforeUpload, mediaType);
                    eventArgs = new java.lang.Object[5];
                    eventArgs[0] = item;
                    eventArgs[1] = state.pictureBytes.get();
                    eventArgs[2] = state.movieBytes.get();
                    eventArgs[3] = state.audioBytes.get();
                    eventArgs[4] = MediaModifiedState.MEDIA_DELELTED;

                    eventArgs1.add(eventArgs);

                    instance.notifyAllListeners(MediaType.AUDIO, eventArgs1, 3);
                } else if (MediaType.VIDEO == mediaType) {
                    state.movieCount.decrementAndGet();

                    ArrayList eventArgs1 = updateVideoCounts(item, changedBeforeUpload, mediaType);
                    eventArgs = new java.lang.Object[5];
                    eventArgs[0] = item;
                    eventArgs[1] = state.pictureBytes.get();
                    eventArgs[2] = state.movieBytes.get();
                    eventArgs[3] = state.audioBytes.get();
                    eventArgs[4] = MediaModifiedState.MEDIA_DELELTED;

                    eventArgs1.add(eventArgs);
                    instance.notifyAllListeners(MediaType.VIDEO, eventArgs1, 3);
                } else {
                    logger.d("LocalMediaManager", "not supported mediaType: %s", mediaType);
                }
            }

            if (FileObserver.DELETE_SELF == (event & FileObserver.DELETE_SELF)) {
                handleMediaDeleted = true;
                // A trailing slash marks a folder. Every observed folder whose path starts with
                // it, subfolders included, is dropped, and the index steps back after each removal
                // so the element shifted into slot i is checked too.
                if (filePath.endsWith("/")) {
                    final String folderPath = filePath.substring(0, filePath.length() - 1);
                    for (int i = 0; i < observedFolders.size(); i++) {
                        final String item = (String) observedFolders.get(i);
                        if (item.startsWith(folderPath)) {
                            observedFolders.remove(i);
                            logger.d("LocalMediaManager", "onMediaDeleted, remove, folder: %s", item);
                            --i;
                        }
                    }
                } else {
                    logger.d("LocalMediaManager", "onMediaDeleted, not a folder, ignore!, path: %s", filePath);
                }
            }

            if (!handleMediaDeleted) {
                logger.d("LocalMediaManager", "onMediaDeleted.called, not supported event: %d", event);
            }
        } else {
            logger.d("LocalMediaManager", "onMediaDeleted, still scanning, ignore!");
        }
    }

    /**
     * Queues STOP_WATCHING_FOLDERS with arg1 set to START_WATCHING_FOLDERS, so after 200 ms the
     * handler stops the observer and then queues a full rescan. Clearing initialScanFinished makes
     * waiters block and makes deletions and transfer completions be ignored until the rescan
     * reports. Clearing excludePathsPrepared makes the rescan prepare and apply exclude paths
     * again. Without a handler it falls back to starting the thread.
     */
    final void scheduleScan() {
        if (ScanThread.handler != null) {
            final Message msg = new Message();
            msg.what = ScanThread.ScanHandler.STOP_WATCHING_FOLDERS;
            state.excludePathsPrepared = false;
            msg.arg1 = ScanThread.ScanHandler.START_WATCHING_FOLDERS;
            initialScanFinished = false;
            ScanThread.handler.sendMessageDelayed(msg, 200);
        } else {
            startScanIfEnabled();
        }
    }

    /**
     * Starts the thread and first scan when any media type is enabled, otherwise reports error 2.
     */
    public final void startScanIfEnabled() {
        if (hasEnabledMediaTypes()) {
            startLmsThread2();
        } else {
            notifyListenersOnError(2);
        }
    }

    /**
     * Rescans only after the initial scan has reported. Before that it reports the reason, checked
     * in order: missing permission (1), nothing enabled (2), scan running (3). If none holds, for
     * example a finished scan still waiting on exclude paths, nothing is reported. It is
     * synchronized on this manager, the monitor waitForInitialScan uses when this is the newest
     * manager.
     */
    public final synchronized void triggerScan() {
        boolean hasEnabledMediaTypes = hasEnabledMediaTypes();
        if (!instance.isInitialLocalScanningFinished()) {
            logger.w("LocalMediaManager", "isInitialLocalScanningFinished is false, ignore!");
            if (!permissionManager.checkPermissions(context, permissionManager.getRequiredPermissions())) {
                instance.notifyListenersOnError(1);
            } else if (!hasEnabledMediaTypes) {
                instance.notifyListenersOnError(2);
            } else if (state.scanInProgress.get()) {
                instance.notifyListenersOnError(3);
            }
            return;
        }

        if (!hasEnabledMediaTypes) {
            notifyListenersOnError(2);
            return;
        }

        scheduleScan();
    }

    /**
     * Scans the enabled media types for items pending backup, as triggerScan does; true when a
     * scan was scheduled, false when none could start (triggerScan then reports why to the
     * listeners).
     */
    public final synchronized boolean scanPendingItems() {
        // Uses the same two conditions that let triggerScan reach scheduleScan, so the result
        // tells the caller whether a rescan was queued.
        boolean canScan = isInitialLocalScanningFinished() && hasEnabledMediaTypes();
        triggerScan();
        return canScan;
    }

    /**
     * Only DescriptionItems are handled. The item leaves the pending store right away, even while
     * scanning, but counters change only after the initial scan. The type comes from the item's
     * class, and the update goes out with flag 1, so MediaListeners get onItemsLoaded and
     * MediaScanListeners get nothing. Other item classes map to OTHER and are only logged.
     */
    @Override
    public final void onTransferCompleted(@NonNull FolderItem folderItem) {
        logger.d("LocalMediaManager", "Transfer completed for folder item %s", folderItem.getName());

        if (!(folderItem instanceof DescriptionItem)) {
            return;
        }

        final DescriptionItem item = (DescriptionItem) folderItem;
        final boolean changedBeforeUpload = mediaSettings.removeItem(item);

        if (!initialScanFinished) {
            logger.d("LocalMediaManager", "onMediaUploaded, still scanning, ignore!");
            return;
        }

        final MediaType mediaType;
        if (item instanceof SongDescriptionItem) {
            mediaType = MediaType.AUDIO;
        } else if (item instanceof PictureDescriptionItem) {
            mediaType = MediaType.PICTURE;
        } else if (item instanceof MovieDescriptionItem) {
            mediaType = MediaType.VIDEO;
        } else {
            mediaType = MediaType.OTHER;
        }

        if (MediaType.PICTURE == mediaType) {
            final ArrayList eventArgs = updatePictureCounts(item, changedBeforeUpload, MediaType.PICTURE);
            instance.notifyAllListeners(MediaType.PICTURE, eventArgs, 1);
        } else if (MediaType.AUDIO == mediaType) {
            final ArrayList eventArgs = updateAudioCounts(item, changedBeforeUpload, MediaType.AUDIO);
            instance.notifyAllListeners(MediaType.AUDIO, eventArgs, 1);
        } else if (MediaType.VIDEO == mediaType) {
            final ArrayList eventArgs = updateVideoCounts(item, changedBeforeUpload, MediaType.VIDEO);
            instance.notifyAllListeners(MediaType.VIDEO, eventArgs, 1);
        } else {
            logger.d("LocalMediaManager", "onMediaUploaded, not supported mediaType: %s", mediaType);
        }
    }

    @Override
    public final void onTransferStarted(@NonNull FolderItem folderItem) {
        logger.d("LocalMediaManager", "Transfer started for folder item %s", folderItem.getName());
    }

    @Override
    public final void onTransferFailed(@NonNull FolderItem folderItem, @NonNull Exception exception) {
        logger.e("LocalMediaManager", "Transfer failed for folder item, name=%s message=%s", folderItem.getName(), exception.getMessage());
    }

    @Override
    public final void onTransferProgress(@NonNull FolderItem folderItem, @NonNull String transferState, float progress) {
        logger.d("LocalMediaManager", "progress of transfer of FolderItem, name= ${folderItem.name} transferState= ${transferState}, progress= ${progress}");
    }

    /**
     * Resyncs the pending item counters from the newest manager's pending uploads store (1
     * pictures, 2 videos, 3 audio), as updatePictureCounts does when a counter is off; running is
     * set while a recount is under way.
     */
    static final class PendingCountsTask implements Runnable {
        final AtomicBoolean running = new AtomicBoolean(false);

        /**
         * compareAndSet lets one recount thread run at a time; a start while one is running is
         * dropped.
         */
        void start() {
            if (running.compareAndSet(false, true)) {
                new Thread(this, "PendingCounts").start();
            }
        }

        @Override
        public void run() {
            try {
                // The static instance and state are read once, so the recount uses one consistent
                // pair even if a new manager replaces them meanwhile. Nothing happens before the
                // first manager exists.
                final LocalMediaManager manager = instance;
                final ScanState scanState = state;
                if (null != manager && null != scanState) {
                    scanState.pictureItemCount.set(manager.mediaSettings.sizeOf(1));
                    scanState.movieItemCount.set(manager.mediaSettings.sizeOf(2));
                    scanState.audioItemCount.set(manager.mediaSettings.sizeOf(3));
                }
            } finally {
                // Reset in finally, so a failing recount does not block later starts.
                running.set(false);
            }
        }
    }

    /**
     * Inner class that uses its creating manager's asset scanner, logger, pending store and
     * pending-uploads store. For each type, *Count is every item found on the device, *ItemCount
     * the items pending backup, and *Bytes their summed sizes. The item lists hold the last scan's
     * pending items until RUN_EXCLUDE_PATHS consumes them.
     */
    public class ScanState {

        private List<DescriptionItem> pictureItems;
        private List<DescriptionItem> movieItems;
        private List<DescriptionItem> audioItems;

        private final AtomicInteger pictureCount = new AtomicInteger(0);
        private final AtomicInteger pictureItemCount = new AtomicInteger(0);
        private final AtomicLong pictureBytes = new AtomicLong(0);
        private final AtomicInteger movieCount = new AtomicInteger(0);
        private final AtomicInteger movieItemCount = new AtomicInteger(0);
        private final AtomicLong movieBytes = new AtomicLong(0);
        private final AtomicInteger audioCount = new AtomicInteger(0);
        private final AtomicInteger audioItemCount = new AtomicInteger(0);
        private final AtomicLong audioBytes = new AtomicLong(0);

        final private ExcludePathsHelper excludePaths;
        /**
         * True once exclude paths were prepared for the current scan cycle. onConfigChanged or the
         * start handler sets it, scheduleScan clears it, and the scan thread reads it.
         */
        protected boolean excludePathsPrepared;
        /**
         * True only while scanMediaStore runs, and reset in its finally block.
         * onDataClassesChanged and triggerScan read it to report error 3.
         */
        protected final AtomicBoolean scanInProgress = new AtomicBoolean(false);

        public ScanState(ExcludePathsHelper excludedPaths) {
            this.excludePaths = excludedPaths;
        }


        /**
         * Appends the device's music from the asset scanner, using a slim query, to the given
         * list; the caller empties the list first.
         */
        public final void loadAudioItems(ArrayList descriptionItems) {
            AssetScannerSdkManager assetScannerSdkManager = assetScannerProvider.get();
            assetScannerSdkManager.getForceSync().set(Boolean.FALSE);
            ListQueryDto queryDto = new ListQueryDtoImpl();
            queryDto.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
            descriptionItems.addAll(assetScannerSdkManager.getLocalMusic(queryDto));
        }


        /**
         * Runs on the scan thread. It queries photos and videos together and splits them, then
         * queries audio. For each type it sets the total, keeps only items not backed up as
         * pending, sums their bytes and adds them to the pending-uploads store. Listeners get a
         * start (16) and a completion (32) per type, in the order pictures, videos, audio, with a
         * null payload that those flags never read.
         */
        protected final void scanMediaStore() {
            long startMills = System.currentTimeMillis();
            logger.d("LocalMediaManager", "initialiseMediaStoreScan() Started");
            scanInProgress.set(true);
            try {
                ArrayList localItems = new ArrayList();
                ArrayList movieItems = new ArrayList();
                ArrayList pictureItems = new ArrayList();

                instance.notifyAllListeners(MediaType.PICTURE, null, 16);

                AssetScannerSdkManager assetScannerSdkManager = assetScannerProvider.get();
                assetScannerSdkManager.getForceSync().set(Boolean.FALSE);
                ListQueryDto queryDto = new ListQueryDtoImpl();
                queryDto.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
                localItems.addAll(assetScannerSdkManager.getLocalPhotosAndVideos(queryDto));

                logger.d("LocalMediaManager",
                          "getMediaStorePicturesAndVideos() returned with item count %d",
                          localItems.size());

                // Anything that is not a MovieDescriptionItem counts as a picture.
                for (DescriptionItem item : (ArrayList<DescriptionItem>) localItems) {
                    if (item instanceof MovieDescriptionItem) {
                        movieItems.add(item);
                    } else {
                        pictureItems.add(item);
                    }
                }

                logger.d("LocalMediaManager",
                          "getMediaStorePicturesAndVideos() returned with picture item count %d",
                          pictureItems.size());
                this.pictureCount.set(pictureItems.size());
                this.pictureItems = pendingStore.filterNotBackedUp(pictureItems);
                // Bytes are zeroed before summing, so a rescan replaces the previous total instead
                // of adding to it; pending sizes 200 and 300 give 500.
                this.pictureBytes.set(0L);
                if (this.pictureItems != null) {
                    this.pictureItemCount.set(this.pictureItems.size());
                    for (DescriptionItem item : this.pictureItems) {
                        this.pictureBytes.addAndGet(item.getFileSize());
                    }

                    mediaSettings.addAllItems(1, this.pictureItems);
                }

                // The split list is no longer needed; the pending pictures stay in
                // this.pictureItems for the exclude-paths step.
                pictureItems.clear();
                instance.notifyAllListeners(MediaType.PICTURE, null, 32);
                instance.notifyAllListeners(MediaType.VIDEO, null, 16);

                logger.d("LocalMediaManager",
                          "getMediaStorePicturesAndVideos() returned with movie item count %d",
                          movieItems.size());

                this.movieCount.set(movieItems.size());
                this.movieItems = pendingStore.filterNotBackedUp(movieItems);
                this.movieBytes.set(0L);
                if (this.movieItems != null) {
                    this.movieItemCount.set(this.movieItems.size());
                    for (DescriptionItem item : this.movieItems) {
                        this.movieBytes.addAndGet(item.getFileSize());
                    }

                    mediaSettings.addAllItems(2, this.movieItems);
                }

                movieItems.clear();

                // localItems is reused for the audio results, so it is emptied first.
                localItems.clear();
                instance.notifyAllListeners(MediaType.VIDEO, null, 32);
                instance.notifyAllListeners(MediaType.AUDIO, null, 16);

                loadAudioItems(localItems);

                this.audioCount.set(localItems.size());
                this.audioItems = pendingStore.filterNotBackedUp(localItems);
                this.audioBytes.set(0L);
                if (this.audioItems != null) {
                    this.audioItemCount.set(this.audioItems.size());
                    for (DescriptionItem item : this.audioItems) {
                        this.audioBytes.addAndGet(item.getFileSize());
                    }

                    mediaSettings.addAllItems(3, this.audioItems);
                }

                localItems.clear();
                instance.notifyAllListeners(MediaType.AUDIO, null, 32);
            } finally {
                // Reset even when a query throws, so a failure does not leave later callers seeing
                // a scan in progress.
                scanInProgress.set(false);
            }

            logger.d("LocalMediaManager",
                    "[p, t]: image{%d, %d}, movie {%d, %d}, audio {%d, %d}",
                    this.pictureItemCount.get(), this.pictureCount.get(),
                    this.movieItemCount.get(), this.movieCount.get(),
                    this.audioItemCount.get(), this.audioCount.get());

            long totalTime = System.currentTimeMillis() - startMills;
            logger.d("LocalMediaManager", "initialiseMediaStoreScan() ended (TotalScan took=" +
                            "%dms)",
                    new Object[] { totalTime });
        }
    }

    /**
     * Thread with its own Looper; every ScanHandler message runs here, one at a time, in arrival
     * order.
     */
    protected static final class ScanThread extends Thread {
        @SuppressLint("StaticFieldLeak")
        private static ScanHandler handler;
        private Looper looper;
        private final Context context;
        private final HashedItemTracker settings;
        private final Logger logger;
        private final ExcludePathsUpdater excludePathsUpdater;
        private final PermissionChecker permissionManager;
        private NabUtil nabUtil;

        public ScanThread(Context context, HashedItemTracker settings, Logger logger,
                ExcludePathsUpdater excludePathsUpdater, PermissionChecker permissionManager, NabUtil nabUtil) {
            this.context = context;
            this.settings = settings;
            this.logger = logger;
            this.excludePathsUpdater = excludePathsUpdater;
            this.permissionManager = permissionManager;
            this.nabUtil = nabUtil;
        }

        /**
         * Prepares the looper, then builds the handler, which binds to this thread's looper
         * because it is created after Looper.prepare. It then publishes the looper, waking
         * startLmsThread2, and loops until STOP_LMS_THREAD quits it.
         */
        @Override
        public final void run() {
            Looper.prepare();
            handler = new ScanHandler(context, settings, logger, excludePathsUpdater,
                    permissionManager, nabUtil);
            synchronized (this) {
                looper = Looper.myLooper();
                notifyAll();
            }
            Looper.loop();
        }

        /**
         * Handles the scan lifecycle messages. START_WATCHING_FOLDERS and STOP_WATCHING_FOLDERS
         * send a positive arg1 on as a follow-up message, which is how scheduleScan chains a stop
         * and a start.
         */
        protected static final class ScanHandler extends Handler {
            /** scans the media store and starts watching the media folders */
            static final int START_WATCHING_FOLDERS = 1;

            /** stops watching the media folders, then sends arg1 as the next message if set */
            static final int STOP_WATCHING_FOLDERS = 2;

            /** to instruct looper to quit */
            static final int STOP_LMS_THREAD = 3;

            /** removes items in excluded folders from the pending items and counts */
            static final int RUN_EXCLUDE_PATHS = 4;

            private final Context context;
            private final HashedItemTracker settings;
            private final Logger logger;
            private final ExcludePathsUpdater excludePathsUpdater;
            private final PermissionChecker permissionManager;
            private final NabUtil nabUtil;

            public ScanHandler(Context context, HashedItemTracker settings, Logger logger,
                    ExcludePathsUpdater excludePathsUpdater,
                    PermissionChecker permissionManager, NabUtil nabUtil) {
                this.context = context;
                this.settings = settings;
                this.logger = logger;
                this.excludePathsUpdater = excludePathsUpdater;
                this.permissionManager = permissionManager;
                this.nabUtil = nabUtil;
            }

            @Override
            public final void handleMessage(Message msg) {
                logger.d("LocalMediaManager", "msg.what: %d, msg.arg1: %d", msg.what, msg.arg1);
                final String[] neededPermissions;
                switch (msg.what) {
                    // Without permissions the scan is skipped, error 1 is sent, and the arg1
                    // follow-up is skipped too. If exclude paths were already prepared the scan is
                    // reported at once. Otherwise, for a provisioned user, they are prepared here
                    // and RUN_EXCLUDE_PATHS applies them and reports. For a user who is not
                    // provisioned nothing reports here, and waiters keep waiting until
                    // RUN_EXCLUDE_PATHS runs.
                    case START_WATCHING_FOLDERS:
                        neededPermissions = permissionManager.getRequiredPermissions();
                        if (!permissionManager.checkPermissions(context, neededPermissions)) {
                            logger.w("LocalMediaManager",
                                    "don't have media permissions, watching local folders skipped");
                            instance.notifyListenersOnError(1);
                            break;
                        }
                        final long bgnTm = System.currentTimeMillis();
                        logger.d("LocalMediaManager", "START_WATCHING_FOLDERS. called");

                        // Emptied so the store's contents come only from this scan's addAllItems
                        // calls; the folder list is likewise refilled from scratch.
                        settings.clearAll();
                        observedFolders.clear();
                        state.scanMediaStore();

                        if(state.excludePathsPrepared) {
                            reportScanStarted(bgnTm);
                        } else {
                            logger.d("LocalMediaManager", "mMediaStoreScanner.mExcludePathPrepared is false, still wait, took: %dms", (System.currentTimeMillis() - bgnTm));

                            if (nabUtil.isStateProvisioned()) {
                                logger.d("LocalMediaManager", "user is logged in");
                                state.excludePaths.prepare();
                                state.excludePathsPrepared = true;
                                ScanThread.handler.sendEmptyMessage(4);
                            } else {
                                logger.d("LocalMediaManager", "user is not logged in, ignore");
                            }
                        }

                        // Follow-up message taken from arg1; 0 means none.
                        if (msg.arg1 > 0) {
                            ScanThread.handler.sendEmptyMessage(msg.arg1);
                        }
                        break;
                    // Stops the observer but keeps the reference; reportScanStarted replaces it
                    // later.
                    case STOP_WATCHING_FOLDERS:
                        logger.d("LocalMediaManager", "STOP_WATCHING_FOLDERS. called");
                        if (null != folderObserver) {
                            folderObserver.stopWatching();
                        }
                        if (msg.arg1 > 0) {
                            ScanThread.handler.sendEmptyMessage(msg.arg1);
                        }
                        break;
                    // After quit the looper handles no further messages, while the static handler
                    // stays non-null.
                    case STOP_LMS_THREAD:
                        if (null != scanThread.looper) {
                            scanThread.looper.quit();
                        }
                        break;
                    // For each type it finds the last scan's pending items that lie in excluded
                    // paths, removes them from the store and subtracts their bytes. Pending and
                    // total counts then drop by the number the store removed, clamped at 0:
                    // pending 10, total 50, 3 removed gives 7 and 47, while pending 2 with 3
                    // removed gives 0 and 47. The lists are cleared afterwards, so a repeated
                    // message subtracts nothing.
                    case RUN_EXCLUDE_PATHS:
                        logger.d("LocalMediaManager", "RUN_EXCLUDE_PATHS.called");

                        // When permissions are missing or no state exists, the whole step is
                        // skipped and the scan is not reported.
                        if (state != null && permissionManager.checkPermissions(context, permissionManager.getRequiredPermissions())) {

                            if (state.pictureItems != null && !state.pictureItems.isEmpty()) {
                                final ArrayList toExcludedImages = new ArrayList();
                                long excludedImageBytes = 0L;
                                for (DescriptionItem item : state.pictureItems) {
                                    if (state.excludePaths.isExcluded(item, ExcludePathsHelper.ContentType.PICTURES)) {
                                        toExcludedImages.add(item);
                                        excludedImageBytes += item.getFileSize();
                                    }
                                }

                                if (!toExcludedImages.isEmpty()) {
                                    final int totalDeletedCount = settings.removeItems(toExcludedImages);
                                    logger.d("LocalMediaManager", "toExcludedImages.size: %d, totalDeletedCount: %d", toExcludedImages.size(), totalDeletedCount);
                                    state.pictureBytes.addAndGet(-excludedImageBytes);

                                    if (state.pictureItemCount.get() > totalDeletedCount) {
                                        state.pictureItemCount.addAndGet(-totalDeletedCount);
                                        state.pictureCount.addAndGet(-totalDeletedCount);
                                    } else {
                                        state.pictureItemCount.set(0);
                                        int cnt = state.pictureCount.get();
                                        if (cnt > totalDeletedCount) {
                                            state.pictureCount.set(state.pictureCount.addAndGet(-totalDeletedCount));
                                        } else {
                                            state.pictureCount.set(0);
                                        }
                                    }
                                }
                                state.pictureItems.clear();
                            }


                            if (state.audioItems != null && !state.audioItems.isEmpty()) {
                                final ArrayList toExcludedAudios = new ArrayList();
                                long excludedAudioBytes = 0L;
                                for (DescriptionItem item : state.audioItems) {
                                    if (state.excludePaths.isExcluded(item, ExcludePathsHelper.ContentType.MUSIC)) {
                                        toExcludedAudios.add(item);
                                        excludedAudioBytes += item.getFileSize();
                                    }
                                }

                                if (!toExcludedAudios.isEmpty()) {
                                    final int totalDeletedCount = settings.removeItems(toExcludedAudios);
                                    logger.d("LocalMediaManager", "toExcludedAudios.size: %d, totalDeletedCount: %d", toExcludedAudios.size(), totalDeletedCount);
                                    state.audioBytes.addAndGet(-excludedAudioBytes);

                                    if (state.audioItemCount.get() > totalDeletedCount) {
                                        state.audioItemCount.addAndGet(-totalDeletedCount);
                                        state.audioCount.addAndGet(-totalDeletedCount);
                                    } else {
                                        state.audioItemCount.set(0);
                                        int cnt = state.audioCount.get();
                                        if (cnt > totalDeletedCount) {
                                            state.audioCount.set(state.audioCount.addAndGet(-totalDeletedCount));
                                        } else {
                                            state.audioCount.set(0);
                                        }
                                    }
                                }
                                state.audioItems.clear();
                            }

                            if (state.movieItems != null && !state.movieItems.isEmpty()) {
                                final ArrayList toExcludedMovies = new ArrayList();
                                long excludedMovieBytes = 0L;
                                for (DescriptionItem item : state.movieItems) {
                                    if (state.excludePaths.isExcluded(item, ExcludePathsHelper.ContentType.VIDEOS)) {
                                        toExcludedMovies.add(item);
                                        excludedMovieBytes += item.getFileSize();
                                    }
                                }

                                if (!toExcludedMovies.isEmpty()) {
                                    final int totalDeletedCount = settings.removeItems(toExcludedMovies);
                                    logger.d("LocalMediaManager", "toExcludedMovies.size: %d, totalDeletedCount: %d", toExcludedMovies.size(), totalDeletedCount);
                                    state.movieBytes.addAndGet(-excludedMovieBytes);
                                    if (state.movieItemCount.get() > totalDeletedCount) {
                                        state.movieItemCount.addAndGet(-totalDeletedCount);
                                        state.movieCount.addAndGet(-totalDeletedCount);
                                    } else {
                                        state.movieItemCount.set(0);
                                        int cnt = state.movieCount.get();
                                        if (cnt > totalDeletedCount) {
                                            state.movieCount.set(state.movieCount.addAndGet(-totalDeletedCount));
                                        } else {
                                            state.movieCount.set(0);
                                        }
                                    }
                                }
                                state.movieItems.clear();
                            }

                            // Tells the updater the exclude paths are applied, then reports the
                            // scan as START_WATCHING_FOLDERS would have.
                            excludePathsUpdater.onExcludePathsApplied();
                            long currentTime = System.currentTimeMillis();
                            reportScanStarted(currentTime);

                        }

                        break;
                    default:
                        super.handleMessage(msg);
                }
            }

            /**
             * Ends a scan cycle. It rebuilds the folder observer, marks the initial scan finished
             * and wakes waiters, then sends each type's {pending, total} with flag 1 in the order
             * videos, pictures, audio. Last comes onAllScanCompleted.
             */
            private void reportScanStarted(long bgnTm) {
                final ArrayList eventArgs;

                // The observer is created again from the folders gathered by the latest scan. It
                // replaces the shared reference after stopping any earlier observer.
                if (null == observedFolders || observedFolders.isEmpty()) {
                    logger.d("LocalMediaManager", "mObservedFolders is empty!");
                } else {
                    logger.d("LocalMediaManager", "mObservedFolders.size: %d, took %dms", observedFolders.size(), (System.currentTimeMillis() - bgnTm));
                    if (null != folderObserver) {
                        folderObserver.stopWatching();
                    }
                    folderObserver = new PathObserverRegistry(logger, observedFolders, instance);
                    folderObserver.startWatching();
                }

                // The flag is set inside the monitor, so a waiter cannot check it and then miss
                // this notify.
                synchronized (instance) {
                    initialScanFinished = true;
                    instance.notifyAll();
                }

                eventArgs = b0.c(logger, "LocalMediaManager", "START_WATCHING_FOLDERS, took %dms",
                        new Object[]{System.currentTimeMillis() - bgnTm});
                eventArgs.add(new Integer[]{state.movieItemCount.get(), state.movieCount.get()});

                instance.notifyAllListeners(MediaType.VIDEO, eventArgs, 1);
                // One list is reused for all three calls; listeners must read it during the call,
                // since it is cleared for the next type.
                eventArgs.clear();
                eventArgs.add(new Integer[]{state.pictureItemCount.get(), state.pictureCount.get()});
                instance.notifyAllListeners(MediaType.PICTURE, eventArgs, 1);
                eventArgs.clear();
                eventArgs.add(new Integer[]{ state.audioItemCount.get(), state.audioCount.get() });
                instance.notifyAllListeners(MediaType.AUDIO, eventArgs, 1);
                instance.notifyAllScanCompleted();
            }
        }
    }

    /**
     * Triggers a rescan when the system media scanner finishes. The mounted flag holds off further
     * rescans until a mount or unmount broadcast clears it.
     */
    static final class MountReceiver extends BroadcastReceiver implements MediaScannerFinishedReceiver.Listener {
        private final LocalMediaManager manager;
        private final Logger logger;
        private boolean mounted;

        MountReceiver(LocalMediaManager manager, Logger logger) {
            this.manager = manager;
            this.logger = logger;
        }

        @Override
        public final boolean isListening() {
            return true;
        }

        @Override
        public final void onMediaScannerFinished() {
            // Before the initial scan, triggerScan reports an error instead of rescanning, yet
            // mounted is still set here.
            if (!mounted) {
                logger.d("LocalMediaManager", "to trigger scann");
                manager.triggerScan();
                mounted = true;
            } else {
                logger.d("LocalMediaManager", "already scanned, ignore");
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            logger.d("LocalMediaManager", "onReceived, action: %s, path: %s, read-only: %b",
                    action, intent.getDataString(), intent.getBooleanExtra("read-only", false));
            // Mount and unmount both clear the flag, so either one re-arms onMediaScannerFinished
            // for its next call.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                mounted = false;
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                mounted = false;
            } else {
                logger.w("LocalMediaManager", "not registered action");
            }
        }
    }
}
