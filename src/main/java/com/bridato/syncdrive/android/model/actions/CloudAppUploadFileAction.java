/*
 * Extends the upload action with cloud-app behaviour at three points. When a backup completes, it
 * deletes the local files of items whose transient attributes ask to ignore upload preconditions,
 * then hands over to the base completion. Progress updates are forwarded as percentages only while
 * a feature flag is on, checked on every call. The inner listener reports a manual media upload to
 * app feedback when a one-touch upload finishes.
 */
package com.bridato.syncdrive.android.model.actions;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.BackupManager;
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy;
import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class CloudAppUploadFileAction extends UploadFileAction {

    /**
     * Resolved on every progress callback, so a flag change takes effect during a running upload.
     */
    protected final Provider<FeatureConfig> configurationProvider;
    protected String currentFilePath;

    protected volatile boolean backUpRunning;
    private final AppFeedbackManager appFeedbackManager;

    public CloudAppUploadFileAction(
        Logger2 logger,
        SyncStateController syncStateController,
        BackUpController backUpController,
        PreferencesApi preferencesApi,
        Converter converter,
        PreferenceManager preferenceManager,
        SncConfigManager configuration,
        SyncState syncStateMutable,
        DigitalVaultBackUpService digitalVaultBackUpService,
        MediaQueryHelper mediaQueryHelper,
        UsageHelper usageHelper,
        DownloadController downloadController,
        AppFeedbackManager appFeedbackManager,
        UploadTransferListener uploadTransferListener,
        FolderItemTransferListener folderItemTransferListener,
        BackUpManagerProxy backUpManagerProxy,
        ThumbnailCacheManager thumbnailCacheManager,
        BackUpSkipAnalyticsProvider backUpSkipAnalyticsProvider,
        Provider<BaseFeatureConfig> baseFeatureConfigProvider,
        Provider<FeatureConfig> configurationProvider,
        @NonNull Context context,
        boolean silentUpload,
        boolean oneTouchUpload,
        boolean autoSyncUpload
    ) {

        // Everything except appFeedbackManager and configurationProvider goes to the base class;
        // those two are kept here.
        super(logger,
                syncStateController,
                backUpController,
                preferencesApi,
                converter,
                preferenceManager,
                configuration,
                syncStateMutable,
                digitalVaultBackUpService,
                mediaQueryHelper,
                usageHelper,
                downloadController,
                uploadTransferListener,
                folderItemTransferListener,
                backUpManagerProxy,
                thumbnailCacheManager,
                backUpSkipAnalyticsProvider,
                baseFeatureConfigProvider,
                context,
                silentUpload,
                oneTouchUpload,
                autoSyncUpload);

        this.silentUpload = silentUpload;
        // CloudAppUploadFileAction dependencies
        this.appFeedbackManager = appFeedbackManager;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public final void onBackUpCompleted(@NonNull BackupManager backupManager) {
        logger.debug("CloudAppUploadFileAction", "onBackUpCompleted", new Object[0]);
        // A null list means there is nothing to clean up, but the base completion still runs.
        List<FolderItem> folderItems = digitalVaultService.getBackUpItems();
        if (folderItems != null) {
            // Iterates over a copy, so the loop does not walk the list object held by the service.
            List<FolderItem> workingList = new ArrayList<>(folderItems);
            for (FolderItem folderItem : workingList) {
                List<Attribute> attributes = folderItem.getTransientAttributes();
                if (attributes != null) {
                    for (Attribute attribute : attributes) {
                        // The name match ignores case; the value must be a Boolean, since the cast
                        // unboxes it and a null or other type would throw.
                        if ((attribute.getName().equalsIgnoreCase("ignore_preconditions_for_upload")) &&
                            (boolean) attribute.getValue()) {
                            // Any flagged item must be a DescriptionItem, otherwise the cast
                            // throws ClassCastException.
                            DescriptionItem descriptionItem = (DescriptionItem) folderItem;
                            String filePath = descriptionItem.getLocalFilePath();
                            File file = filePath != null ? new File(filePath) : null;
                            // Only existing regular files are removed; a null path, a missing file
                            // or a directory is left alone.
                            if (file != null && file.exists() && file.isFile()) {
                                file.delete();
                                logger.debug("CloudAppUploadFileAction", "Delete Private Folder item: " + folderItem.getName(), new Object[0]);
                            }
                            // Stops at the first matching true attribute, whether or not a file
                            // was deleted.
                            break;
                        }
                    }
                }
            }
        }
        // The base completion handling runs only after the cleanup loop.
        super.onBackUpCompleted(backupManager);
    }

    @Override
    protected final void onFileProgressChange(
        long fileUploadProgress,
        long fileTransferSize,
        long allFilesTransferredSize,
        long allFilesTotalSize,
        boolean running
    ) {
        if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
            // Multiplies before dividing so integer division keeps precision: 250 of 1000 bytes
            // gives 100*250/1000 = 25, whereas 250/1000*100 would give 0. The result truncates, so
            // 999 of 1000 reports 99.
            onProgressUpdate(100L * fileUploadProgress / fileTransferSize, allFilesTransferredSize, allFilesTotalSize, running);
        }
    }

    /**
     * Inner class, so each listener reads the enclosing action's flags, service and feedback
     * manager.
     */
    public final class CloudAppUploadListener
            extends UploadFileUploadCallback {
        public CloudAppUploadListener(Logger2 logger) {
            super(logger);
        }

        @Override
        public final void onFinished(int totalFiles, long remoteTsLong) {
            CloudAppUploadFileAction.this.logger.debug("CloudAppUploadFileAction", "onFinished()");
            // The feedback event fires only for one-touch uploads that actually uploaded media;
            // the base onFinished runs in every case afterwards.
            if (CloudAppUploadFileAction.this.oneTouchUpload && CloudAppUploadFileAction.this.digitalVaultService.hasUploadedMedia()) {
                CloudAppUploadFileAction.this.appFeedbackManager.onEvent("MANUAL_UPLOAD_MEDIA");
            }
            super.onFinished(totalFiles, remoteTsLong);
        }
    }
}
