/*
 * Runs one upload request. performUpload reads a parameter map, prepares the description items
 * (resolving local paths, adding attributes, dropping unusable or oversized items), and hands them
 * to the digital vault backup service through startProperUpload. The inner
 * UploadFileUploadCallback receives success, progress, duplicate, cancel and error events from
 * that service. It forwards them to the TransferActionListener, clears the
 * "is_upload_in_progress_key" preference when a transfer ends, and calls the protected hook
 * methods, which are empty here so that subclasses can override them. The BackupListener methods
 * keep syncStatus in step with the backup lifecycle. performUpload must run first, since it sets
 * the listener, the params and the error budget that the callbacks use.
 */
package com.bridato.syncdrive.android.model.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.networkmanager.transport.PauseableTransport;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.BackupListener;
import com.minonia.mobilecomponents.android.common.backup.BackupManager;
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy;
import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferActionListener;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferAction;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadFolderItemList;
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts at the same time as a transfer action, a pause-change receiver and a backup observer, so
 * one instance is registered with the service, the backup registry and the local broadcast manager
 * for each upload.
 */
public class UploadFileAction implements TransferAction, PauseableTransport.PauseableTransportCallback, BackupListener {
	
    /**
     * Read and then decremented under the class lock in the constructor, so successive instances
     * get ids 0, -1, -2 and so on.
     */
    private static int instanceCounter;

	protected final Logger2 logger;

	protected final SyncStateController syncStateManager;
	protected final BackUpController backupFeature;

	protected final PreferencesApi preferences;
	
	private final Converter dateFormatter;
	private final PreferenceManager syncTimeTracker; 
	
    private final BackUpManagerProxy backupRegistry;
	protected final SncConfigManager appSettings;

	protected final SyncState syncStatus;
	private final MediaQueryHelper assetPathResolver;
	private final UsageHelper usageTracker;
	private final DownloadController transferWorker;
	private final ThumbnailCacheManager thumbnailCache;
	protected final BackUpSkipAnalyticsProvider backupSkipManager;
	protected final Context context;

    protected final DigitalVaultBackUpService digitalVaultService;

	/**
	 * Overwritten by performUpload from the "one_touch_upload" param. The constructor argument
	 * with the same name only picks the allowed network and is not stored in this field.
	 */
	public boolean oneTouchUpload;
	private final UploadTransferListener uploadRequest;
    private final FolderItemTransferListener folderItemTransfer;
	/**
	 * Created once in the constructor, registered for the cancel-upload action in
	 * startProperUpload, and unregistered by unregisterUploadCancel when a transfer succeeds or
	 * fails.
	 */
	public UploadBroadcastReceiver uploadReceiver;
	/**
	 * Bound to the main looper and passed to startUpload together with the start runnable.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Error budget for one performUpload call. It is reset to the configured maximum of failed
     * uploads per backup, and each onError decrements it. With a maximum of 3, the third error
     * brings it to 0 and triggers cancelUpload.
     */
    protected final AtomicInteger activeUploads = new AtomicInteger(0);

	protected final javax.inject.Provider<BaseFeatureConfig> configProvider;

	public List<DescriptionItem> descriptionItems;
	public FolderItem duplicateFolderItem;
	/** Set by onDuplicate when the last duplicate waits for the user's answer (pause reason 8). */
	protected boolean checkDuplicates;
	
	/**
	 * In silent mode this is true only when mobile upload is not allowed. A "silent_upload" param
	 * can override it, and startProperUpload passes its negation to the service as the not-silent
	 * flag.
	 */
	protected boolean silentUpload = false;
	protected final int instanceId;

	protected volatile int lastUpdatePercentage = 0;
    /**
     * Written only by onPauseChanged. While it is non-zero, updateViewMultiple2 reports no
     * progress for an upload that is still running.
     */
    private volatile int pauseReason = 0;
	
	public TransferActionListener fileActionListener;
    /**
     * Both callbacks are created once per instance in the constructor, with this action as the
     * owner, and are reused by every startUpload call.
     */
    private BackgroundTaskCallback<Boolean> uploadResultCallback;
    private UploadFileUploadCallback fileUploadCallback;
	/**
	 * Null until performUpload stores the caller's map, and getParams returns that same map.
	 */
	private Map<String, Object> params;

	/**
	 * Besides storing the collaborators, the constructor sets the service's network policy. A
	 * silent upload only changes the policy when the service is idle, so a running upload keeps
	 * its settings. A non-silent upload always allows mobile and limits itself to WiFi only for a
	 * one-touch upload without a busy scan. For example, oneTouchUpload=true and isScanBusy=false
	 * give "WiFi", and oneTouchUpload=true with isScanBusy=true gives "Any".
	 */
	public UploadFileAction(Logger2 logger,
			SyncStateController syncStateManager,
			BackUpController backupFeature,
			PreferencesApi preferences,
            Converter dateFormatter,
			PreferenceManager syncTimeTracker,
			SncConfigManager appSettings,
			SyncState syncStatus,
            DigitalVaultBackUpService digitalVaultService,
			MediaQueryHelper assetPathResolver,
			UsageHelper usageTracker,
			DownloadController transferWorker,
            UploadTransferListener uploadRequest,
            FolderItemTransferListener folderItemTransfer,
            BackUpManagerProxy backupRegistry,
			ThumbnailCacheManager thumbnailCache,
			BackUpSkipAnalyticsProvider backupSkipManager,
            javax.inject.Provider<BaseFeatureConfig> configProvider,
            @NonNull Context appContext,
			boolean iSilent,
            boolean oneTouchUpload,
            boolean isScanBusy) {
		super();
		this.logger = logger;
		this.backupSkipManager = backupSkipManager;
		this.syncStateManager = syncStateManager;
		this.backupFeature = backupFeature;
		this.preferences = preferences;
		this.dateFormatter = dateFormatter;
		this.syncTimeTracker = syncTimeTracker;
		this.appSettings = appSettings;

		this.syncStatus = syncStatus;
		this.assetPathResolver = assetPathResolver;
		this.usageTracker = usageTracker;
		this.transferWorker = transferWorker;
		this.configProvider = configProvider;
		this.uploadRequest = uploadRequest;
        this.folderItemTransfer = folderItemTransfer;
        this.uploadReceiver = new UploadBroadcastReceiver();
		this.backupRegistry = backupRegistry;
		this.thumbnailCache = thumbnailCache;
		// The lock makes the read and the decrement one step, so two instances built on different
		// threads never share an id.
		synchronized (UploadFileAction.class) {
			instanceId = instanceCounter--;
		}

        this.uploadResultCallback = new SpaceCheckCallback(this);
        this.fileUploadCallback = new UploadFileUploadCallback(logger);

        this.digitalVaultService = digitalVaultService;

		this.context = appContext;

        logger.debug("UploadFileAction", "UploadFileAction(iSilent=%b)", iSilent);
        if (iSilent) {
            // The mobile-upload setting is read before anything changes, so silentUpload and the
            // rewritten flag both reflect the service's current value.
            final boolean allowMobileUpload = digitalVaultService.isMobileUploadAllowed();
            silentUpload = !allowMobileUpload;


            if (!digitalVaultService.isUploading()) {
                digitalVaultService.setAllowedNetwork("Any");
                digitalVaultService.setMobileUploadAllowed(allowMobileUpload);
            }

        } else {
            silentUpload = false;
            digitalVaultService.setScanBusy(isScanBusy);
            if (oneTouchUpload && !isScanBusy) { // one touch backup without a busy scan uses the wifi only interface
                digitalVaultService.setAllowedNetwork("WiFi");
            } else {
                digitalVaultService.setAllowedNetwork("Any");
            }

            digitalVaultService.setMobileUploadAllowed(true);
        }
	}

	/**
	 * Returns false when the key is missing or its value is not a Boolean, so a String "true"
	 * reads as false. params itself must not be null, because calling get on it would throw a
	 * NullPointerException.
	 */
	private static boolean getBooleanParam(@NonNull final String aKey, final Map<String, ?> params) {
		boolean value = false;
		final Object aValue = params.get(aKey);
		if (aValue instanceof Boolean) {
			value = (Boolean) aValue;
		}
		return value;
	}

	/**
	 * Adds an "item_repo_name" transient attribute only if none with a non-empty value exists yet,
	 * so a repository name already on the item wins over repoName. A null or empty list is
	 * replaced by a new list. Otherwise the new attribute is appended to the list the item
	 * returned, and that list is set back on the item.
	 */
	public static void addRepoNameAttribute(DescriptionItem descriptionItem, String repoName) {
		List<Attribute> attributesList = descriptionItem.getTransientAttributes();
		boolean isRepoNameAdded = false;
		if (attributesList != null && !attributesList.isEmpty()) {
			for (int i = 0; i < attributesList.size(); i++) {
				Attribute attr = attributesList.get(i);
				if ("item_repo_name".equals(attr.getName()) && !TextUtils.isEmpty((String) attr.getValue())) {
					isRepoNameAdded = true;
					break;
				}
			}
		}
		if (!isRepoNameAdded) {
			Attribute repositoryName = new Attribute();
			repositoryName.setName("item_repo_name");
			repositoryName.setValue(repoName);
			if (attributesList == null || attributesList.isEmpty()) {
				attributesList = new ArrayList<>();
			}
			attributesList.add(repositoryName);
			descriptionItem.setTransientAttributes(attributesList);
		}
	}

	/**
	 * Hook called with false at each point where a transfer path ends (success, error, cancel,
	 * cancel-all, duplicate handling and finish). It does nothing in this class.
	 */
	protected void setUploadActive(boolean active) {
	}

	/**
	 * The cancel receiver forgets this action and leaves the local broadcasts.
	 */
	private void unregisterUploadCancel() {
		uploadReceiver.unRegisterUploadCancelListener(logger);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver);
	}

	/**
	 * Hook called in startProperUpload after the backup observers are notified and before the
	 * cancel receiver is registered.
	 */
	protected void onPrepareUpload() {
	}

	/**
	 * Hook called from onCancelAll only when displayNotification is true.
	 */
	protected void onCancelAllNotified() {
	}

	protected void onStartUpload() {
	}

	/**
	 * Hook called from performUpload when a running upload has pause flag 8 set.
	 * notifyListenerError follows it.
	 */
	protected void onUploadBlocked(Context context) {
	}

	/**
	 * onBackUpCompleted passes true unless the service is in single-upload mode.
	 * updateViewMultiple2 calls this hook only for the duplicate path and then always passes true.
	 */
	protected void onUploadFinished(boolean isFinished, boolean oneTouchUpload) {
	}

	protected void onRemainingCountChanged(int pendingFilesCount, boolean oneTouchUpload) {
	}

	/**
	 * Receives the count-based percentage from onFileProgressChange. The last argument carries the
	 * session_upload flag, not the field of the same name.
	 */
	protected void onProgressUpdate(long lastUpdatePercentage, long uploadProgressCount,
			long fileListSize, boolean oneTouchUpload) {
	}

	/**
	 * Called with true from the callback's cancel and with false when performUpload starts a new
	 * upload.
	 */
	protected void onCancelStateChanged(boolean isCanceled) {
	}

	/**
	 * Called when the backup starts, when the callback resumes, and when onDuplicate decides not
	 * to pause.
	 */
	protected void onUploadResumed() {
	}

	/**
	 * Hook called by performUpload when it has no items and the "triggerFileSizeError" param is
	 * true.
	 */
	protected void onFileSizeError() {

	}

	protected void onUploadReset() {
	}

	/**
	 * Reports error code 307 to the listener, while the callback's onError reports 305. Without a
	 * listener the call only logs.
	 */
	public final void notifyListenerError(){
		final boolean isNullListener = fileActionListener == null;
		logger.debug("UploadFileAction", "updateListenerWithError start, fileActionListener is null?: %b", isNullListener);
		if (fileActionListener != null) {
			fileActionListener.actionError(this, 307);
		}
	}

	/**
	 * Clears the subclass state first, then refreshes the uploading state and usage, and only then
	 * starts a new backup through the backup feature with the flags true and false.
	 */
	public final void restartBackUp() {
		onUploadReset();
		syncStateManager.refreshUploadingState();
		final UsageRefreshErrorHandler usageCallback = new UsageRefreshErrorHandler(this);
		usageTracker.updateUsage(null, usageCallback);
		backupFeature.startBackUp(true, false);
	}
	
	/**
	 * The byte arguments are ignored, and only session_upload reaches the hook. Multiplying by 100
	 * before dividing keeps small ratios from truncating to 0. For example, 3 of 8 files gives 300
	 * / 8 = 37.
	 */
	protected void onFileProgressChange(final long currentBytes, 
			final long totalBytes, long processedSize, long totalSize, boolean session_upload) {
		// the percentage is taken from the uploaded file count, not from the byte values
		final DigitalVaultBackUpService digitalVault = digitalVaultService;
		final long uploadProgressCount = digitalVault.getUploadedCount();
		final long fileListSize = digitalVault.getTotalCount();
		final long uploadedPercentage = 100L * uploadProgressCount / fileListSize;
		logger.debug("UploadFileAction", "> onProgressChange(uploadProgressCount = %d)", uploadedPercentage);
		onProgressUpdate(uploadedPercentage, uploadProgressCount, fileListSize, session_upload);
	}

	protected final void stopScanning() {
		logger.debug("UploadFileAction", "onBackUpFailed, stop scanning");
		syncStatus.setScanning(false);
	}

	/**
	 * Marks the sync status as uploading before the resume hook runs, so the hook already sees the
	 * uploading state.
	 */
	@Override
	public final void onBackUpStarted(@NonNull final BackupManager backupManager) {
		logger.debug("UploadFileAction", "onBackUpStarted");
		syncStatus.setUploading(true);
		onUploadResumed();

	}

	@Override
	public final void onContentTransferCompleted(@NonNull final BackupManager backupManager) {
		logger.debug("UploadFileAction", "onContentTransferCompleted");
	}

	@Override
	public void onBackUpProgress(@NonNull final BackupManager backupManager, final float progressPercent) {
		logger.debug("UploadFileAction", "onBackUpProgress");
	}

	/**
	 * Clears the uploading flag before notifying the hook, then drops cached thumbnails, and
	 * finally tells the backup registry about this action.
	 */
	@Override
	public void onBackUpCompleted(@NonNull final BackupManager backupManager) {
		logger.debug("UploadFileAction", "onBackUpCompleted");
	    syncStatus.setUploading(false);
		onUploadFinished(!digitalVaultService.isSingleUpload(), oneTouchUpload);
        thumbnailCache.clearCache();
		backupRegistry.notifyBackUp(this);
	}

	/**
	 * Unlike completion, failure neither calls onUploadFinished nor clears the thumbnail cache. It
	 * also stops the scanning state before notifying the registry.
	 */
	@Override
	public void onBackUpFailed(@NonNull final BackupManager backupManager, final int backUpStatus) {
		logger.debug("UploadFileAction", "onBackUpFailed");
		syncStatus.setUploading(false);
		stopScanning();
		backupRegistry.notifyBackUp(this);
	}

    /**
     * The pause reason last reported to the action; 0 when not paused.
     */
    static int getPauseReason(UploadFileAction action) {
        return action.pauseReason;
    }

    /**
     * Package-level accessor that returns the single callback instance created by the constructor.
     */
    static UploadFileUploadCallback getFileUploadCallback(UploadFileAction action) {
        return action.fileUploadCallback;
    }

	/**
	 * A non-static inner class, so every event it handles reads and updates the enclosing action's
	 * listener, service and preferences. startProperUpload passes it to the service as the file
	 * upload callback.
	 */
	public class UploadFileUploadCallback extends AbstractUploadCallback<List<FileNode>> {

		public UploadFileUploadCallback(final Logger2 logger) {
			super(logger);
		}
	
		/**
		 * Chooses between the two completion paths by the service's single-upload mode, and marks
		 * the upload inactive after either one.
		 */
		@Override
		public final void onSuccess(Object result) {
			logger.debug("UploadFileUploadCallback", "onSuccess()");
			if (digitalVaultService.isSingleUpload()) {
				updateViewOnSingleUploadFinished((List<FileNode>) result);
			} else {
				updateViewMultiple2((List<FileNode>) result, false);
			}
			setUploadActive(false);
		}
	
		/**
		 * Records the last successful scheduled-sync time only when every counted file has been
		 * uploaded. 5 of 5 writes the time, and 4 of 5 does not. The listener is told only when a
		 * result list is present.
		 */
		private void updateViewOnSingleUploadFinished(List<FileNode> result) {
			logger.debug("UploadFileUploadCallback", "updateViewOnSingleUploadFinished()");
			unregisterUploadCancel();
			final int fileListSize = digitalVaultService.getTotalCount();
			final int uploadProgressCount = digitalVaultService.getUploadedCount();
			if (fileListSize == uploadProgressCount) {
				preferences.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time");
			}
            if (preferences != null) {
                preferences.putBoolean("is_upload_in_progress_key", false);
                logger.debug("UploadFileUploadCallback", "jdoe updateViewOnSingleUploadFinished false");
				logger.debug("UploadFileUploadCallback", "jdoe updateViewOnSingleUploadFinished false");
            }
			if (result != null && fileActionListener != null) {
			    fileActionListener.actionPerformed(UploadFileAction.this);
		    }
		}
	
		@SuppressLint("StringFormatMatches")
		private void updateViewMultiple2(List<FileNode> result, boolean isDuplicate) {
			logger.debug("UploadFileUploadCallback", "updateViewMultiple()");
			boolean completedUpload = !digitalVaultService.isUploading();
			if (completedUpload) {
				unregisterUploadCancel();
				if (isDuplicate) {
					onUploadFinished(true, oneTouchUpload);
				}
				logger.debug("UploadFileAction", "Success notification displayed");
	            if (preferences != null) {
	                preferences.putBoolean("is_upload_in_progress_key", false);
					logger.debug("UploadFileUploadCallback", "jdoe updateViewMultiple false");
	            }
	            if (result != null && fileActionListener != null) {
	            	fileActionListener.actionPerformed(UploadFileAction.this);
	            }
			} else if (UploadFileAction.this.pauseReason == 0) {
				if (fileActionListener != null) {
					fileActionListener.actionProgress(UploadFileAction.this, lastUpdatePercentage);
				}
				onRemainingCountChanged(digitalVaultService.getPendingCount(), oneTouchUpload);
			}
		}
	
		@Override
		public final boolean onError(Exception exception) {
			logger.debug("UploadFileUploadCallback", "onError(%s)", exception);
			final boolean isCanceled = isCanceled();

			if (isCanceled) {
				logger.debug("UploadFileUploadCallback", "onError(%s): Canceled, ignoring", exception);
			} else {
				if (exception != null) {
					triggerUploadFail(exception);
				}
			}
			unregisterUploadCancel();
			setUploadActive(false);
            // Cancels the whole upload once the per-backup failure budget set in performUpload is
            // used up.
            if (activeUploads.decrementAndGet() <= 0) {
                cancelUpload();
            }
			if (null != fileActionListener) {
				fileActionListener.actionError(UploadFileAction.this, 305);
			}

			return !(exception == null);
		}
	
	    /**
	     * Clears the progress flag and notifies the cancel hook only when the action is not
	     * already cancelled, so a repeated cancel just logs.
	     */
	    public final void cancel() {
			logger.debug("UploadFileUploadCallback", "cancel()");
			final boolean isCanceled = isCanceled();
	        if (!isCanceled) {
                if (preferences != null) {
                    preferences.putBoolean("is_upload_in_progress_key", false);
					logger.debug("UploadFileUploadCallback", "jdoe cancel false");
                }
	            onCancelStateChanged(true);
	
	            setUploadActive(false);
	        } else {
				logger.info("UploadFileUploadCallback", "\talready cancelled");
	        }
	    }
	
	    @Override
		public final void onCancelAll(boolean displayNotification) {
			logger.debug("UploadFileUploadCallback", "onCancelAll() displayNotification=%b", displayNotification);
	        if (displayNotification) {
	            onCancelAllNotified();
	        }
	
	        if (syncStateManager.refreshUploadingState()) {
	            syncStateManager.onMediaBackupFinishedDirect();
	        }
	
	        setUploadActive(false);
	    }
	
	
	    @Override
		public final void reset() {
			/* no op */
	    }
	
		public final void onResumed() {
			onUploadResumed();
	    }

		@Override
		public final void onProgressChange(final long currentBytes, final long totalBytes,
			final long processedSize, final long totalSize,
			final int processedFiles, final int totalFiles) {
            onProgressChange3(currentBytes, totalBytes, processedSize, totalSize,
                processedFiles, totalFiles, false);
		}

		/**
		 * Produces two different percentages. The listener gets a byte-based value for the current
		 * file, for example 512 of 2048 bytes gives 25. The hook gets the file-count value from
		 * onFileProgressChange. A negative totalBytes is treated as an I/O error, and a zero total
		 * stops the method before the pause check.
		 */
		public final void onProgressChange3(final long currentBytes, final long totalBytes, 
				final long processedSize, final long totalSize, final int processedFiles, 
				final int totalFiles, boolean session_upload) {
				
			if (null != fileActionListener && 0 < totalBytes) {
				final int uploadedPercentage = (int) ((currentBytes * 100) / totalBytes);
				fileActionListener.actionProgress(UploadFileAction.this, uploadedPercentage);
			}
	
			logger.debug("UploadFileUploadCallback", "> onProgressChange(currentBytes=%d, totalBytes=%d, processedSize=%d, totalSize=%d, processedFiles=%d, totalFiles=%d)",
					currentBytes, totalBytes, processedSize, totalSize, processedFiles, totalFiles);
			if (0 > totalBytes) {
				onError(new DvtException("err_io"));
				logger.debug("UploadFileUploadCallback" , "< onProgressChange()");
				return;
			}
			
			if (0 == totalBytes || 0 == totalSize) {
				return;
			}
			
			// do UI updates only if the current transfer is not paused
			final DigitalVaultBackUpService digitalVault = digitalVaultService;
			// When the upload is paused, the method returns before onFileProgressChange runs and
			// before setMaxConnections(0) is called. Both run only for an active, unpaused upload.
			if (digitalVault.isUploading()) {
			    if (digitalVault.getPauseReason() != 0) {
			        logger.debug("UploadFileUploadCallback", "< onProgressChange, paused");
					return;
			    } else {
				    onFileProgressChange(currentBytes, totalBytes, processedSize, totalSize, session_upload);
			    }
				transferWorker.setMaxConnections(0);
			}
			logger.debug("UploadFileUploadCallback", "< onProgressChange");
		}

		public final void onPaused() {
			/* no op */
		}

        @Override
        public final void onProgress(int totalUploadRequests) {
            /* no op */
        }

        @Override
        public final void onChunkCompleted(TransportCallback.ChunkRef chunkRef) {
            /* no op */
        }

		/**
		 * isBackup comes from the first attribute named "isBackup" and is true only for a Boolean
		 * true value. The upload pauses with reason 8 and keeps the item for later only when
		 * mobile upload is allowed, summary is true and the item is not a backup. In every other
		 * case the upload resumes and the view is updated as a duplicate.
		 */
		@Override
		public final void onDuplicate(FolderItem item, boolean summary) {
			logger.debug("UploadFileUploadCallback", "onDuplicate()");
			boolean wasCreateDuplicatesMode = digitalVaultService.isMobileUploadAllowed();
			boolean isBackup = false;
			List<Attribute> attrs = item.getAttributes();

			for (Attribute attr: attrs) {
				if ("isBackup".equals(attr.getName())) {
					Object val = attr.getValue();
					isBackup = ((val instanceof Boolean) && (Boolean)val);
					break;
				}
			}
			
			checkDuplicates = wasCreateDuplicatesMode && summary && !isBackup;
			if (wasCreateDuplicatesMode && summary && !isBackup) {
				UploadFileAction.this.duplicateFolderItem = item;
				digitalVaultService.setPauseReason(8);
			} else {
				onUploadResumed();
				updateViewMultiple2(null, true);
				if (!digitalVaultService.isUploading()) {
					setUploadActive(false);
				}
			}
			logger.debug("UploadFileAction", "session upload: %s", digitalVaultService.isMobileUploadAllowed());
		}

        @Override
        public void onFinished(int duplicatesCount, long oneTouchLastLatestDate) {
            logger.debug("UploadFileUploadCallback", "onFinished()");
            if (fileActionListener != null) {
                fileActionListener.actionPerformed(UploadFileAction.this);
            }
            final Date backupDate = new Date();
            syncTimeTracker.saveLastUploadDate2(dateFormatter.formatDate(backupDate));
            setUploadActive(false);
        }

        @Override
        public final void onStatusChanged(final TransferStatus transferStatus) {
            /* no op */
        }

	}

    /**
     * Builds the log arguments so that a null exception logs null for the message instead of
     * throwing, then clears the upload-in-progress flag.
     */
    public void triggerUploadFail(final Exception exception) {
        final Object[] args = new Object[] { exception,
                (exception == null) ? null : exception.getMessage() };
        logger.debug("UploadFileAction", "triggerUploadFail(%s, %s)", args);
        if (preferences != null) {
            preferences.putBoolean("is_upload_in_progress_key", false);
			logger.debug("UploadFileAction", "jdoe triggerUploadFail false");
        }
    }

	public final Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Clears the progress flag before the service is cancelled. onError calls this method when the
	 * error budget reaches zero.
	 */
	public void cancelUpload() {
        if (preferences != null) {
            preferences.putBoolean("is_upload_in_progress_key", false);
			logger.debug("UploadFileAction", "jdoe cancelUpload false");
        }
        digitalVaultService.cancel();
	}
	
	/**
	 * Returns false only when there are no items and one of the two trigger params is set. A
	 * blocked upload still returns true after it reports error 307. With items present, a sync
	 * bundle skips preparation, and the upload starts unless a running upload has pause flag 8.
	 */
	public final boolean performUpload(final Map<String, Object> params, final TransferActionListener actionListener) {
		logger.debug("UploadFileAction", "> perform()");
        // Resetting the budget on every call means that failures from an earlier run do not count
        // against this one.
        activeUploads.set(appSettings.getMaxFailedUploadPerBackup());

		fileActionListener = actionListener;
		this.params = params;

		oneTouchUpload = getBooleanParam("one_touch_upload", params);
		
        // The constructor's silent choice is overridden only when the key is present. A present
        // key holding a non-Boolean value sets silentUpload to false.
        if (this.params.containsKey("silent_upload")) {
            silentUpload = getBooleanParam("silent_upload", params);
		}
		final boolean isSyncBundle = getBooleanParam("sync_bundle", params);

		// A String "repository_name" param replaces the configured repository name, and any other
		// value type is ignored.
		String repositoryName = appSettings.getRepositoryName();
		String repoNameExtra = null;
			Object repoNameValue = this.params.get("repository_name");
			if (repoNameValue instanceof String) {
				repoNameExtra = (String) repoNameValue;
			}
		if (repoNameExtra != null) {
			repositoryName = repoNameExtra;
		}

        String repositoryFolderType = null;
        Object repoFolderType = this.params.get("repository_type");
        if (repoFolderType instanceof String) {
            repositoryFolderType = (String) repoFolderType;
        }

        if (repositoryFolderType == null) {
            repositoryFolderType = null;
        }

        final boolean isScheduleBackup = getBooleanParam("isScheduleBackup", params);

        // A "folder_items" value that is any List is taken as the item list without checking its
        // element type. Any other value leaves the list null, which sends the call to the no-items
        // branch.
        Object extra = params.get("folder_items");
		if (extra instanceof List<?>) {
			descriptionItems = (List<DescriptionItem>)extra;
		} else {
			descriptionItems = null;
		}

        // The cancelled flag is cleared before either branch runs, so even a call without items
        // resets it.
        digitalVaultService.setCancelled(false);
		if (descriptionItems != null && descriptionItems.size() > 0) {
            logger.debug("UploadFileAction", "descriptionItemList.size = %d", descriptionItems.size());
			if (!isSyncBundle) {
				logger.debug("UploadFileAction", "prepareForUpload");
				performUploadFile(repositoryName);
			}
	
			logger.debug("UploadFileAction", "checkPreconditions()");
	        final DigitalVaultBackUpService digitalVault = digitalVaultService;
	        // pause reason flag 8 blocks a new upload while one is running
	        if (digitalVault.isUploading() && (digitalVault.getPauseReason() & 8) != 0) {
				onUploadBlocked(context);
				notifyListenerError();
			} else {
				// The cancel and user-cancel states are reset and the backup flag is set before
				// the query is built, so these are in place when startProperUpload hands the work
				// to the service.
				onCancelStateChanged(false);
				syncStatus.setCancelledByUser(false);
				syncStatus.setBackup(isSyncBundle);
				final ItemRepositoryQuery itemRepositoryQuery = new ItemRepositoryQuery();
	        	itemRepositoryQuery.setName(repositoryName);
				itemRepositoryQuery.setType(repositoryFolderType);
				startProperUpload(itemRepositoryQuery, isScheduleBackup, isSyncBundle);
			}
	    } else {
            logger.debug("UploadFileAction", "backupBundle");
			// The connection trigger is checked before the file-size trigger, so when both are set
			// only the connection error is reported.
			boolean connectionTriggerResult = getBooleanParam("triggerConnectionError", params);
			if (connectionTriggerResult) {
                logger.warn("UploadFileAction", "file size is null");
				notifyListenerError();
				return false;
			}
			boolean fileSizeTriggerResult = getBooleanParam("triggerFileSizeError", params);
			if (fileSizeTriggerResult) {
				onFileSizeError();
				notifyListenerError();
				return false;
			}
		}
        logger.debug("UploadFileAction", "< perform()");
		
		return true;
	}

	/**
	 * Walks the list by index while removing from it. Each removal is followed by --i, so the next
	 * item, which shifts into the same slot, is not skipped. For items [A, B, C] with A removed at
	 * i=0, i becomes -1 and the loop increment brings it back to 0, which is now B.
	 */
	private void performUploadFile(final String repoName) {
		for (int i = 0; i < descriptionItems.size(); i++) {
			final DescriptionItem extra = descriptionItems.get(i);
			addRepoNameAttribute(extra, repoName);
			final String idPathFile = extra.getIdPathFile();

			String localPath = extra.getLocalFilePath();
			// An empty stored path is resolved from the media id and mime type through the asset
			// path resolver.
			if (localPath == null || localPath.isEmpty()) {
				final String mediaID = extra.getFilePathId();
				final String mimeType = extra.getFileType();
				localPath = assetPathResolver.resolveFilePath(context, mediaID, mimeType);
			}
			// An item is dropped and marked failed when no path could be found or when it has no
			// file path id.
			if (localPath == null || extra.getFilePathId() == null) {
				if (localPath == null) {
					logger.debug("UploadFileAction", "localPath is null, REMOVE ITEM FROM LIST: dvtFolderItem.getIdPathFile= %s", extra.getLocalFilePath());
				} else {
					logger.debug("UploadFileAction", "!(new File(localPath).exists(), REMOVE ITEM FROM LIST: dvtFolderItem.getIdPathFile=%s\nlocalPath = %s", extra.getLocalFilePath(), localPath);
					
				}
				descriptionItems.remove(i);
				extra.setFailed();
				--i;
			} else {
				extra.setTranscodedPath(localPath);

				// The "idPathFile" attribute is added only for a non-empty id and only when no
				// attribute with that name and a non-empty value exists yet.
				if (!TextUtils.isEmpty(idPathFile)) {
					boolean isIdPathAdded = false;
					List<Attribute> attributesList = extra.getAttributes();
					if (attributesList != null && !attributesList.isEmpty()) {
						for (int index = 0; index < attributesList.size(); index++) {
							Attribute attr = attributesList.get(index);
							if ("idPathFile".equals(attr.getName()) && !TextUtils.isEmpty((String) attr.getValue())) {
								isIdPathAdded = true;
								break;
							}
						}
					}
					if (!isIdPathAdded) {
						Attribute idPathFileAttribute = new Attribute();
						idPathFileAttribute.setName("idPathFile");
						idPathFileAttribute.setValue(idPathFile);
						if (attributesList == null || attributesList.isEmpty()) {
							attributesList = new ArrayList<>();
						}
						attributesList.add(idPathFileAttribute);
						extra.setAttributes(attributesList);
					}
				}

				// The "isBackup" and "contentFileSize" attributes are appended to the item's
				// existing attributes, in that order.
				Attribute isBackup = new Attribute();
				isBackup.setName("isBackup");
				isBackup.setValue(extra.isBackedUp());
                // A new list is built here, so the two attributes are not appended to the list
                // that getAttributes returned.
                ArrayList<Attribute> additionalMetadata = new ArrayList<>();
                if (extra.getAttributes() != null) {
                    additionalMetadata.addAll(extra.getAttributes());
                }
                additionalMetadata.add(isBackup);
				extra.setAttributes(additionalMetadata);

				Attribute fileSizeAttribute = new Attribute();
				fileSizeAttribute.setName("contentFileSize");
				fileSizeAttribute.setValue(extra.getFileSize());
				// This adds to the same list that was just set on the item, and setting it again
				// keeps the item pointing at the completed list.
				additionalMetadata.add(fileSizeAttribute);
				extra.setAttributes(additionalMetadata);

				Boolean isFileSizeOk = transferWorker.checkLocalFileSize(extra.getFileSize());
				// One-touch uploads keep every item. Otherwise, items that fail the local size
				// check are removed and given state 4.
				if (!(oneTouchUpload || isFileSizeOk)) {
						descriptionItems.remove(i);
						extra.setDvtFolderItemState(4);
						--i;
				}
			}
		}
	}

    /**
     * Returns silently when logged out, without telling the listener. Both transfer observers are
     * added before startUpload, the backup observers after it, and the cancel receiver is
     * registered last. An asynchronous-upload placeholder is added only for non-bundle uploads
     * when that feature is enabled.
     */
    private void startProperUpload(final ItemRepositoryQuery itemRepositoryQuery, boolean isScheduleBackup,
            boolean isSyncBundle) {
        logger.debug("UploadFileAction", "startProperUpload()");
        if (appSettings.isLoggedOut()) {
            logger.debug("UploadFileAction", "startProperUpload: logout");
            return;
        }
        final boolean isNotSilent = !silentUpload;

        StartUploadRunnable startUploadRunnable = new StartUploadRunnable(this);
        final UploadFolderItemList folderItemList = new UploadFolderItemList(logger, descriptionItems);

        if (!isSyncBundle && configProvider.get().isFeatureEnabled("asyncUploadEnabled")) {
            folderItemList.addPlaceholder();
        }
        digitalVaultService.setFolderItemList(folderItemList);
        uploadRequest.itemRepositoryQuery = itemRepositoryQuery;
        digitalVaultService.addFolderItemTransferObserver(uploadRequest);
        digitalVaultService.addFolderItemTransferObserver(folderItemTransfer);
        this.digitalVaultService.startUpload(isNotSilent, isScheduleBackup, itemRepositoryQuery,
            fileUploadCallback, this, uploadResultCallback, startUploadRunnable, mainHandler);

        // Backup observers are attached only after startUpload has been called, and all of them
        // are attached before notifyBackUp.
        backupRegistry.addObserver(digitalVaultService);
        backupRegistry.attachObserving(this);
        backupRegistry.attachObserving(backupFeature);
        backupRegistry.attachObserving(backupSkipManager);
        backupRegistry.notifyBackUp(this);

        onPrepareUpload();
        uploadReceiver.registerUploadCancelListener(UploadFileAction.this, logger);
        // The cancel intent (SD card removal) is sent as a local broadcast to this instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver,
                new IntentFilter("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD"));
	}

    /**
     * Returns false in this class, so the callback's onError and cancel always take their
     * not-cancelled branches unless a subclass overrides this method.
     */
    public boolean isCanceled() {
        return false;
    }

    /**
     * Only the reason is stored, and formerWasResuming is used just for logging. A reason of 0
     * lets updateViewMultiple2 report progress again.
     */
    @Override
    public void onPauseChanged(int reason, boolean formerWasResuming) {
        logger.debug("UploadFileAction", "-->onPauseReasonChange, lastUpdatePercentage: %d, isResume: %b", lastUpdatePercentage, formerWasResuming);
        this.pauseReason = reason;
        logger.debug("UploadFileAction", "onPauseReasonChange-->");
   }
}
