package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The media backup run SyncBackUpManager starts in the background: it prepares the backup, runs
 * the sync pipeline (messages, then the media scan) and, once the scan has delivered its last
 * chunk, hands everything scanned to the upload.
 */
public class MediaSyncTask extends BackgroundTask<Object> {

    /**
     * Builds the task for one backup run (SyncActionFactory through MediaSyncTaskFactoryAdapter).
     */
    public interface MediaSyncTaskFactory {
        MediaSyncTask create(SyncBackUpManager syncBackUpManager, boolean backup, boolean interval, boolean isManuallyStarted, boolean wifi, boolean start);
    }

    private static final String TAG = "MediaSyncTask";

    private final SyncBackUpManager syncBackUpManager;
    private final Logger2 logger;
    private final SyncState syncState;
    private final boolean backup;
    private final SyncStateController stateController;
    private final SncConfigManager config;
    private final UploadTaskProvider uploadTaskProvider;
    private final boolean isManuallyStarted;
    private final BackupAnalytics backupAnalytics;
    private final SyncConfigurationPrefHelper pref;
    private final RcsFeatureChecker rcsFeatureChecker;
    private final boolean wifi;
    private final boolean start;
    private final FeatureChecker featureChecker;

    public MediaSyncTask(SyncBackUpManager syncBackUpManager, Logger2 logger, SyncState syncState, boolean backup, SyncStateController stateController, SncConfigManager config, UploadTaskProvider uploadTaskProvider, boolean isManuallyStarted, BackupAnalytics backupAnalytics, SyncConfigurationPrefHelper pref, RcsFeatureChecker rcsFeatureChecker, boolean wifi, boolean start, FeatureChecker featureChecker, DispatcherProvider dispatcherProvider) {
        super(dispatcherProvider);
        this.syncBackUpManager = syncBackUpManager;
        this.logger = logger;
        this.syncState = syncState;
        this.backup = backup;
        this.stateController = stateController;
        this.config = config;
        this.uploadTaskProvider = uploadTaskProvider;
        this.isManuallyStarted = isManuallyStarted;
        this.backupAnalytics = backupAnalytics;
        this.pref = pref;
        this.rcsFeatureChecker = rcsFeatureChecker;
        this.wifi = wifi;
        this.start = start;
        this.featureChecker = featureChecker;
    }

    @Override
    public Object doInBackground() {
        logger.debug(TAG, "doInBackground, backup: %b, manual: %b, wifi: %b, start: %b", backup, isManuallyStarted, wifi, start);
        syncBackUpManager.initializeBackUp();
        // The message types chosen for the backup, which the pipeline's messages sync runs for.
        ArrayList messageTypes = new ArrayList<>();
        if (pref.isSettingEnabled("calllogs.sync")) {
            messageTypes.add(MessageType.CALL);
        }
        if (pref.isSettingEnabled("messages.sync")) {
            messageTypes.add(MessageType.SMS);
            messageTypes.add(MessageType.MMS);
            if (rcsFeatureChecker.isRcsFeatureEnabled()) {
                messageTypes.add(MessageType.RCS);
            }
        }
        syncBackUpManager.runSyncPipeline(messageTypes, new ScanResultsCallback());
        return null;
    }

    /**
     * Collects the scanned chunks; the last one (or an empty end of the pipeline) starts the
     * upload of all of them, which also ends the backup session when there is nothing to upload.
     */
    private final class ScanResultsCallback implements Function2<List<? extends FolderItem>, AssetScannerSdkManager.ScannerState, Unit> {

        private final ArrayList<FolderItem> scanned = new ArrayList<>();

        @Override
        public Unit invoke(List<? extends FolderItem> results, AssetScannerSdkManager.ScannerState scannerState) {
            if (results != null) {
                scanned.addAll(results);
            }
            if (AssetScannerSdkManager.ScannerState.None == scannerState || scannerState.isLast()) {
                logger.debug(TAG, "scan finished, items: %d", scanned.size());
                // The worker's run ends with its scan; the second part goes on only outside a run.
                syncState.setRunning(false);
                HashMap<String, Object> params = syncBackUpManager.makeSecondPartOfSynchronization(scanned);
                syncBackUpManager.startBackUpWithItems(params);
            }
            return Unit.INSTANCE;
        }
    }
}
