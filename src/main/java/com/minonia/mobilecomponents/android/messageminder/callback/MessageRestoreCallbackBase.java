package com.minonia.mobilecomponents.android.messageminder.callback;

import java.util.Date;

/**
 * Outcome and progress of a message and call log restore, as RestoreTask reports them.
 */
public interface MessageRestoreCallbackBase {
    void onSuccess();

    void onError();

    void onCanceled();

    /**
     * @param reason the error code the restore stopped with while paused
     */
    void onPaused(int reason);

    void onCallLogProgress(int failureCount, int successCount, int totalCount);

    void onMessageProgress(int restoredCount, Date date, int totalCount);
}
