/*
 * Tracks the flags of a sync run (scanning, uploading, backup, running and user cancellation) and
 * logs most reads and changes through Logger2. running and cancelledByUser are read under the
 * instance lock, and uploading and backup are AtomicBooleans. The three analytics category objects
 * start at zero and are handed out by their getters.
 */
package com.bridato.syncdrive.android.model.util.sync;

import java.util.concurrent.atomic.AtomicBoolean;

import com.bridato.syncdrive.android.model.util.sync.analytics.FileSizeCategory;
import com.bridato.syncdrive.android.model.util.sync.analytics.NotAvailableCountCategory;
import com.bridato.syncdrive.android.model.util.sync.analytics.NotAvailableSizeCategory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.MessageOperation;

public final class SyncState {

    /**
     * Cancelled and cleared by setCancelledByUser(true). It is left as it is when cancellation is
     * set to false.
     */
    protected MessageOperation messageOperation;

    protected Logger2 logger;

    private boolean scanning;

    private final AtomicBoolean uploading = new AtomicBoolean();

    private final AtomicBoolean backup = new AtomicBoolean();

    private boolean cancelledByUser;

    private boolean running;

    private FileSizeCategory syncAnalytics = new FileSizeCategory(0);

    private NotAvailableCountCategory scanAnalytics = new NotAvailableCountCategory(0);

    private NotAvailableSizeCategory backupAnalytics = new NotAvailableSizeCategory(0);

    public SyncState(Logger2 logger) {
        this.logger = logger;
    }

    public NotAvailableSizeCategory getBackupAnalytics() {
        return backupAnalytics;
    }

    public FileSizeCategory getSyncAnalytics() {
        return syncAnalytics;
    }

    public NotAvailableCountCategory getScanAnalytics() {
        return scanAnalytics;
    }

    /**
     * True when the user has cancelled or no scan is under way. Scanning true with cancelledByUser
     * false gives false; once cancelledByUser is true, the scan flag no longer matters.
     */
    public synchronized boolean canRun() {
        return cancelledByUser || !scanning;
    }

    public boolean isBackup() {
        logger.b("SyncState", "isBackup = %b", backup.get());
        return backup.get();
    }

    public boolean isBackupInProgress() {
        // Both flags must be set: an upload without the backup flag, or a backup flag with no
        // upload, gives false.
        final boolean backupInProgress = uploading.get() && backup.get();
        logger.b("SyncState", "isBackupInProgress(%b,%b) = %b", uploading.get(), backup.get(), backupInProgress);
        return backupInProgress;
    }

    public synchronized boolean isCancelledByUser() {
        return cancelledByUser;
    }

    public synchronized boolean isRunning() {
        logger.b("SyncState", "isRunning %b", running);
        return running;
    }

    public void resetBackup() {
        logger.b("SyncState", "resetBackup");
        backup.set(false);
    }

    public void setBackup(boolean backupCom) {
        logger.b("SyncState", "setBackup, backup = %b, uploading = %b", backupCom, uploading.get());
        // true is always stored, but false is stored only while no upload runs. With uploading
        // true, setBackup(false) keeps backup true, so resetBackup is the way to clear it during
        // an upload.
        if (backupCom || !uploading.get()) {
            backup.set(backupCom);
        }
    }

    public void setCancelledByUser(boolean cancelledByUser) {
        logger.b("SyncState", "setCancelledByUser %b", cancelledByUser);
        this.cancelledByUser = cancelledByUser;
        // Cancelling a second time finds messageOperation null and cancels nothing more.
        if (cancelledByUser && messageOperation != null) {
            messageOperation.cancel();
            logger.b("SyncState", "messageOperation canceled");
            messageOperation = null;
        }
    }

    public synchronized void setRunning(boolean running) {
        this.running = running;
        logger.b("SyncState", "setRunning is %b", running);
    }

    public void setScanning(boolean scanning) {
        logger.b("SyncState", "setScanning, scanning = %b", scanning);
        this.scanning = scanning;
    }

    public void setUploading(boolean uploading) {
        logger.b("SyncState", "setUploading, uploading = %b", uploading);
        this.uploading.set(uploading);
    }
}
