/*
 * Runs as a started Android service that coordinates upload foreground state through shared
 * UploadFlags. Each start does three things: it stores the chunk settings, marks the flags paused,
 * and enters foreground mode when the intent asks for it and the flags show it is not yet active.
 * A null intent instead drops foreground mode, clears the flags, and sends a backup-failed notice
 * unless the battery is low. onDestroy and onTimeout both end in stopUploadWork, which clears
 * paused and active together under the flags' lock.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.common.service.ForegroundInfo;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

public class UploadQueueService extends InjectedService {
    /**
     * These fields are never assigned in this class and are dereferenced without null checks, so
     * they must be set before any lifecycle callback runs.
     */
    protected Logger2 logger;
    protected UploadFlags queueManager;
    protected ServiceHelper serviceHelper;
    protected DvtTransferSettings settings;
    protected UploadTaskProvider uploadFactory;

    private void stopUploadWork() {
        this.logger.debug("UploadQueueService", "stopService");
        stopForeground(1);
        UploadFlags uploadFlags = this.queueManager;
        synchronized (uploadFlags.lock) {
            uploadFlags.setPaused(false);
            uploadFlags.setActive(false);
        }
    }

    @Override
    public final void onDestroy() {
        this.logger.debug("UploadQueueService", "onDestroy");
        stopUploadWork();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        boolean booleanExtra;
        this.logger.debug("UploadQueueService", "onStartCommand");
        // Writes the current minimum, maximum and thread-count values into stored settings on
        // every start, before any upload decision below.
        this.logger.debug("UploadQueueService", "Saving MIN and MAX chunk size to preferences");
        DvtTransferSettings dvtTransferSettings = this.settings;
        dvtTransferSettings.putIntSetting(dvtTransferSettings.getMinChunkSize(), "min_chunk_size_kb");
        dvtTransferSettings.putIntSetting(dvtTransferSettings.getMaxChunkSizeBytes(), "max_chunk_size_kb");
        dvtTransferSettings.putIntSetting(dvtTransferSettings.getConcurrentChunks(), "upload_thread_count");
        // Foreground mode is required only when an intent exists and its "foreground_required"
        // extra is true. A null intent always yields false.
        if (intent != null && intent.getBooleanExtra("foreground_required", false)) {
            booleanExtra = true;
        } else {
            booleanExtra = false;
        }
        Logger2 logger2 = this.logger;
        boolean z = intent == null;
        boolean isActive = this.queueManager.isActive();
        // This value is used only in the log call inside the foreground branch, where booleanExtra
        // is already known to be true.
        Boolean bool = Boolean.TRUE;
        logger2.debug("UploadQueueService", "onStartCommand: nullIntent==%b, isForegroundRequired=%b, isForegroundStarted=%b", Boolean.valueOf(z), Boolean.valueOf(booleanExtra), Boolean.valueOf(isActive));
        UploadFlags uploadFlags = this.queueManager;
        // Doing the whole decision under the lock means the isActive check and setActive(true)
        // cannot interleave with another start or a stop.
        synchronized (uploadFlags.lock) {
            // Trace of each case. With the extra set and the service not active, the flags end as
            // paused=true and active=true. With no extra, paused becomes true and active is
            // unchanged. With a null intent, stopUploadWork then resets both flags to false.
            uploadFlags.setPaused(true);
            if (booleanExtra && !this.queueManager.isActive()) {
                try {
                    this.logger.debug("UploadQueueService", "onStartCommand: Starting foreground because isForegroundRequired=%b, mIsForegroundStarted=%b", bool, Boolean.valueOf(this.queueManager.isActive()));
                    ForegroundInfo foregroundInfo = this.settings.createForegroundInfo();
                    this.serviceHelper.startForegroundCompatible(this, foregroundInfo);
                    this.queueManager.setActive(true);
                } catch (Exception e) {
                    this.logger.error("UploadQueueService", "Exception at startForeground(UploadQueueService.class) - ", e);
                }
            } else if (intent == null) {
                stopUploadWork();
            }
            // This runs after the null-intent stop above. The uploader is asked for its battery
            // state, and notifyBackUpFailed(321) is called only when the battery is not low.
            if (intent == null) {
                this.logger.debug("UploadQueueService", "onStartCommand: intent==null");
                UploadManager uploadManager = this.uploadFactory.getUploader();
                if (!uploadManager.isBatteryLow()) {
                    this.logger.debug("UploadQueueService", "onStartCommand: intent==null, calling startBackup");
                    uploadManager.notifyBackUpFailed(321);
                }
            }
        }
        // Returning 1 is START_STICKY. The system may then restart the service with a null intent,
        // which drives the null-intent branches above.
        return 1;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        // onTimeout is the foreground-service timeout callback. Stopping here leaves the flags
        // inactive and unpaused.
        super.onTimeout(startId, fgsType);
        this.logger.debug("UploadQueueService", "onTimeout, startId: %d, fgsType: %d", Integer.valueOf(startId), Integer.valueOf(fgsType));
        stopUploadWork();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
