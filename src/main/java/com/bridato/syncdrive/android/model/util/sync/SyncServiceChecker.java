/*
 * Reports how much is left to back up for each content type and whether any enabled sync still has
 * work. loadPending builds a SyncEntry for one type. Contacts, call logs and messages take a count
 * from the contact sync service or the message store, while any other type is scanned on the
 * device and filtered through LocalFileHelper.findLocalFiles. prepareLocalItems gives a single yes
 * or no across media, call logs and messages. The SyncSettings methods at the end delegate to
 * loadPending and the shared SyncConfigurationPrefHelper.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.local.EntryResolver.SyncEntry;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.LocalFileHelper;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.nab.sync.BlockingSync;
import com.minonia.nab.sync.SyncService2;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the items still pending sync and checks whether anything is left to sync.
 */
public final class SyncServiceChecker implements SyncSettings {

    private final Context context;
    private final Logger2 logger;
    private final MessageMinder messageMinder;
    private final DigitalVaultBackUpService backUpService;
    private final SyncConfigurationPrefHelper configPrefHelper;
    /**
     * Used only inside prepareLocalItems and set back to null before it returns.
     */
    private List<DescriptionItem> syncList;
    private final SyncService2 syncService;
    private final NabUtil nabUtil;
    private final PermissionChecker permissionChecker;
    private final AssetScannerSdkManager assetScanner;
    private final LocalFileHelper localFileHelper;
    /**
     * Static, so all instances share it, and the findLocalFiles calls in loadPending run one at a
     * time across them.
     */
    private static final Object LOCK = new Object();

    public SyncServiceChecker(Context context, Logger2 logger, dagger.internal.Provider deviceInfoProvider, MessageMinder messageMinder, DigitalVaultBackUpService digitalVaultBackUpService, SyncConfigurationPrefHelper syncConfigurationPrefHelper, SyncService2 syncService, NabUtil nabUtil, PermissionChecker permissionChecker, LocalFileHelper localFileHelper, AssetScannerSdkManager assetScannerManager) {
        this.context = context;
        this.logger = logger;
        this.messageMinder = messageMinder;
        this.backUpService = digitalVaultBackUpService;
        this.configPrefHelper = syncConfigurationPrefHelper;
        this.syncService = syncService;
        this.nabUtil = nabUtil;
        this.permissionChecker = permissionChecker;
        this.localFileHelper = localFileHelper;
        this.assetScanner = assetScannerManager;
    }

    /**
     * Clears the asset scanner's cancel flag on entry, before each permission error and before
     * returning, so the flag is false when the method returns or throws that error. Each non-media
     * type throws ModelException when its permissions are missing. Counting errors for call logs
     * and messages are only logged, and the entry comes back without a count.
     */
    public final SyncEntry loadPending(String startUri) throws ModelException {
        resetFlag();
        SyncEntry syncEntry = null;
        if ("CONTACTS".equals(startUri)) {
                if(!permissionChecker.checkPermissions(context, PermissionSets.accountContactPermissions)) {
                    resetFlag();
                    throw new ModelException("err_no_permission_granted");
                }
                syncEntry = new SyncEntry("CONTACTS");
                String account = nabUtil.getAccountName();
                // The processed count is filled with the pending count here, just as it gets the
                // download count for call logs and the upload count for messages.
                int count = BlockingSync.getPendingCount(syncService, account);
                syncEntry.setProcessedCount(count);
        } else if ("CALL_LOGS".equals(startUri)) {
            if (!permissionChecker.checkPermissions(context, PermissionSets.callLogPermissions)) {
                resetFlag();
                throw new ModelException("err_no_permission_granted");
            }
            syncEntry = new SyncEntry(startUri);
            try {
                int pendingCallLogsCount = messageMinder.fetchDownloadCount();
                syncEntry.setProcessedCount(pendingCallLogsCount);
            } catch (MessageException messageException) {
                logger.error("SyncServiceChecker", "ERROR in loadPendingCallLogs() ", messageException, new Object[0]);
            }
        } else if ("MESSAGES".equals(startUri)) {
            if (!permissionChecker.checkPermissions(context, PermissionSets.smsReceivePermissions)) {
                resetFlag();
                throw new ModelException("err_no_permission_granted");
            }
            syncEntry = new SyncEntry(startUri);
            try {
                int messageCount = messageMinder.fetchUploadCount();
                syncEntry.setProcessedCount(messageCount);
            } catch(MessageException messageException) {
                logger.error("SyncServiceChecker", "There was a problem meanwhile counting the messages: ", messageException, new Object[0]);
            }
        } else {
            // Any other value is treated as a media type. Only PICTURE, SONG, MOVIE and DOCUMENT
            // are scanned, so any other string yields an entry with no counts or sizes set.
            logger.debug("SyncServiceChecker", "loadPendingMedia called for mediaType %s", startUri);
            syncEntry = new SyncEntry(startUri);
            ArrayList<DescriptionItem> contents = new ArrayList<>();
            ListQueryDto dtoImpl = new ListQueryDtoImpl();
            dtoImpl.setTypeOfItem(startUri);
            dtoImpl.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
            if("PICTURE".equals(startUri)){
                contents = assetScanner.getLocalPhotos(new ListQueryDtoImpl());
            } else if("SONG".equals(startUri)){
                contents = assetScanner.getLocalMusic(new ListQueryDtoImpl());
            } else if("MOVIE".equals(startUri)){
                contents = assetScanner.getLocalVideos(new ListQueryDtoImpl());
            } else if("DOCUMENT".equals(startUri)){
                contents = assetScanner.getLocalDocuments(new ListQueryDtoImpl());
            }

            // Example: three photos of sizes 10, 20 and 30 give a total size of 60 and a total
            // count of 3. If findLocalFiles returns the items of size 10 and 30, the processed
            // count is 2 and the processed size is 40.
            if (!contents.isEmpty()) {
                long totalSize = 0;
                for (DescriptionItem item : contents) {
                    totalSize += item.getContentType().getSize();
                }
                syncEntry.setTotalSize(totalSize);
                syncEntry.setTotalCount(contents.size());
                List<DescriptionItem> localContentsInfo;
                // Serialized on the shared lock so that concurrent loadPending calls never run
                // findLocalFiles at the same time.
                synchronized(LOCK) {
                    localContentsInfo = localFileHelper.findLocalFiles(contents);
                }
                syncEntry.setProcessedCount(localContentsInfo.size());
                long processedSize = 0;
                for (DescriptionItem item : localContentsInfo) {
                    processedSize += item.getContentType().getSize();
                }
                syncEntry.setProcessedSize(processedSize);
                logger.debug("SyncServiceChecker", "localContentsInfo: %s", syncEntry);
            }
        }
        resetFlag();
        return syncEntry;
    }

    /**
     * Returns false at once when no sync key is enabled. Otherwise media counts as pending when
     * the filtered local items, minus those already queued in a running backup, are not empty.
     * Only when no media is pending are call logs, and then messages, checked.
     */
    public final boolean prepareLocalItems() {
        boolean isPending;
        if (!configPrefHelper.isAnySyncEnabled()) {
            return false;
        }
        logger.debug("SyncServiceChecker", "prepareLocalItems start");
        ArrayList<DescriptionItem> localFiles = null;
        ListQueryDtoImpl listQueryDtoImpl = new ListQueryDtoImpl();
        listQueryDtoImpl.setQueryDensity(ListQueryDto.QueryDensity.SLIM_QUERY);
        localFiles = assetScanner.getLocalItems(false, listQueryDtoImpl);
        boolean pendingSyncItems = !localFiles.isEmpty();
        if (pendingSyncItems) {
            syncList = localFileHelper.findLocalFiles(localFiles);
            if (backUpService.isRunning()) {
                List<FolderItem> queueList = backUpService.getPendingItems();
                int i = 0;
                // Drops every item whose file name matches a queued DescriptionItem. After a
                // removal, i is decremented and then incremented, so the element that moved into
                // slot i is checked next. Example: syncList [a, b] with queue [b] leaves [a], so
                // media is pending.
                while(i < syncList.size()) {
                    int j = 0;
                    while (j < queueList.size()) {
                        FolderItem item = queueList.get(j);
                        if (item instanceof DescriptionItem) {
                            String descriptionFileName = ((DescriptionItem) item).getFileName();
                            if (descriptionFileName != null) {
                                DescriptionItem syncItem = syncList.get(i);
                                if (syncItem != null && (descriptionFileName.equals(syncItem.getFileName()))) {
                                    logger.verbose("SyncServiceChecker", "remove syncList item: %s, queueList.size: %d", syncList.get(i).getFileName(), queueList.size());
                                    syncList.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                        j++;
                    }
                    i++;
                }
            }
            isPending = (syncList != null) && (!syncList.isEmpty());
        } else {
            isPending = false;
        }
        // Cleared so the scanned list is not kept between calls.
        syncList = null;
        if (!isPending) {
            // The calls, sms, mms and rcs synced flags are read from sync.prefs; a missing flag
            // reads as false, which counts as pending.
            SharedPreferences sharedPrefs = context.getSharedPreferences("sync.prefs", Context.MODE_PRIVATE);
            boolean callLogsSyncConfig = configPrefHelper.isSettingEnabled("calllogs.sync");
            // Call logs are pending when enabled and either not marked synced or the message store
            // reports downloads; with the setting off, isPending stays false.
            if (callLogsSyncConfig)
                if (!sharedPrefs.getBoolean("calls.synced", false) || messageMinder.hasDownloads()) {
                    isPending = true;
                } else {
                    isPending = false;
                }
            // Messages are checked only when nothing else is pending. Any of the three message
            // kinds not marked synced, or pending uploads, is enough.
            if (!isPending) {
				boolean messageSyncConfig = configPrefHelper.isSettingEnabled("messages.sync");
				if (messageSyncConfig) {
					if (!sharedPrefs.getBoolean("sms.synced", false)
							|| !sharedPrefs.getBoolean("mms.synced", false)
							|| !sharedPrefs.getBoolean("rcs.synced", false)
							|| messageMinder.hasUploads()) {
						isPending = true;
					} else {
						isPending = false;
					}
				}
            }
        }
        return isPending;
    }

    /**
     * Sets the scanner's shared cancel flag back to false.
     */
    private void resetFlag() {
        this.assetScanner.getCancelFlag().set(false);
    }

    /** The pending entry of a path, as the description loaders resolve it. */
    @Override
    public final SyncEntry getEntry(String path) throws ModelException {
        // Same checks and exceptions as loadPending, including the cleared cancel flag.
        return loadPending(path);
    }

    @Override
    public final boolean isSyncEnabled(String syncKey) {
        // Reads the flag straight from the settings store through the shared helper.
        return configPrefHelper.isSettingEnabled(syncKey);
    }

    @Override
    public final boolean hasAnySyncSelected() {
        // True when any of the seven sync keys is enabled, media or not.
        return configPrefHelper.isAnySyncEnabled();
    }
}
