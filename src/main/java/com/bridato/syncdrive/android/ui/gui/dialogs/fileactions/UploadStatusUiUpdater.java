/*
 * Builds localized status strings for a multi-file upload or backup dialog, reading file counts
 * and byte totals from the DigitalVaultBackUpService and formatting sizes with FormatUtils.
 * SyncState decides whether the progress text uses the backup template or the upload template.
 * Methods that read the service are synchronized on the instance. The cancelled flag is separate
 * state, set and read without that lock.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;

public final class UploadStatusUiUpdater {
    private final DigitalVaultBackUpService backUpService;
    private final FormatUtils sizeFormatter;
    private final SyncState syncStatus;
    private final Logger2 logger;
    /**
     * Changed only through setCancelled and read back through isCancelled; it starts as false.
     */
    private boolean cancelled;

    public UploadStatusUiUpdater(Logger2 logger, SyncState syncStatus,
                                 FormatUtils sizeFormatter, DigitalVaultBackUpService backUpService) {
        this.logger = logger;
        this.syncStatus = syncStatus;
        this.backUpService = backUpService;
        this.sizeFormatter = sizeFormatter;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final synchronized String getUploadProgressDetails(Context context) {
        Resources res =context.getResources();
        long currentFileSize = backUpService.getTransferredBytes();
        long totalSize = backUpService.getTotalBytes();
        // Never show more transferred bytes than the total
        currentFileSize = currentFileSize > totalSize ? totalSize : currentFileSize;

        // With a success count of 2 and a total of 5, the count shown is 3 of 5. With 5 of 5, it
        // stays 5.
        int count = backUpService.getSuccessCount();
        int total = backUpService.getTotalCount();
        // Show the file currently being transferred, not the last completed one
        int countToDisplay = count < total ? ++count : count;
        String progressTextTemplate = syncStatus.isBackupInProgress() ? res.getString(R.string.file_action_backup_in_progress) :
            res.getString(R.string.file_action_upload_in_progress_multiple);

        // Arguments fill the template in this order: the displayed position, the total file count,
        // the capped bytes transferred and the total bytes. The total count is read from the
        // service a second time here.
        return String.format(progressTextTemplate, String.valueOf(countToDisplay), String.valueOf(backUpService.getTotalCount()),
                sizeFormatter.formatFileSize(currentFileSize).toString(),
                sizeFormatter.formatFileSize(totalSize).toString());
    }

    /** Whether every file of the transfer has completed. */
    public final synchronized boolean isCompleted() {
        return backUpService.hasCompletedBackUp();
    }

    public final synchronized String getUploadSuccessDetails(Context context) {
        String totalCount = String.valueOf(backUpService.getTotalCount());
        Resources res = context.getResources();
        String text = res.getString(R.string.file_action_upload_sucess_details_multiple);
        // The total count fills both count slots, because every file is reported as done.
        return String.format(text, totalCount, totalCount,
                sizeFormatter.formatFileSize(backUpService.getTotalBytes()).toString());
    }

    public final synchronized String getBackupProgressCount(Context context) {
        Resources res = context.getResources();
        String text = res.getString(R.string.file_action_backup_in_progress_count);
        // Unlike getUploadProgressDetails, this uses the raw success count, so it shows completed
        // files rather than the file currently in progress.
        return String.format(text, String.valueOf(backUpService.getSuccessCount()), String.valueOf(backUpService.getTotalCount()));
    }

    public final void setCancelled(boolean cancelled) {
        logger.debug("gui.dialogs.fileactions.UploadStatusUiUpdater", "setIsCancelled(%b)", cancelled);
        this.cancelled = cancelled;
    }
}
