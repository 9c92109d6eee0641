/*
 * Declares what an upload manager offers. This includes queue and progress queries, counts of
 * uploaded, sent, successful and failed items, and checks on network, battery and external
 * storage. It also includes calls that schedule, start, resume, cancel, reset and stop uploads.
 * Only signatures appear here, so all behaviour lives in implementing classes.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.bridato.syncdrive.android.model.actions.UploadFileAction;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * UploadFileTask keeps one of these, received through its constructor.
 */
public interface UploadManager
{
    int getProgress();

    boolean isUploading();

    boolean isQueueEmpty();

    long getTotalBytes();

    int getTotalCount();

    boolean isNetworkAvailable();

    int getRetryLimit();

    boolean isBatteryLow();

    void attachService(DigitalVaultBackUpService service);

    void onExternalStorageChange(boolean isRemoved);

    void finish();

    boolean shouldRetry();

    void deleteChecksum(String checksum);

    void release();

    boolean isActive();

    boolean isPending();

    void cancelBackupItems(boolean cancelEverything);

    void setAllowedNetwork(String allowedNetwork);

    void setWifiOnly(boolean wifiOnly);

    long getUploadedBytes();

    boolean isCanceled();

    boolean hasError(int errorCode);

    void handleQuotaExceeded();

    void onResume();

    void cancelQueuedItem(DescriptionItem descriptionItem);

    void stopWrapperService(String serviceUser);

    void clearQueue();

    List<FolderItem> getPendingItems();

    void scheduleUpload(String path, boolean isBackup, boolean isWifiOnly, ItemRepositoryQuery itemQuery);

    void notifyUpdate();

    void markCancelAllButtonHit();

    void reset();

    boolean isRunning();

    void notifyBackUpFailed(int errorCode);

    void clearState();

    boolean resume3(int priority);

    void startUploadTask(AbstractUploadCallback callback, UploadFileAction uploadFileAction,
            BackgroundTaskCallback taskCallback);

    void setBackground(boolean background);

    int getQueueSize();

    int getPendingItemCount();

    /**
     * Marked deprecated for Kotlin callers with an empty message, so no replacement is named.
     */
    @kotlin.Deprecated(message = "")
    void onItemAdded(FolderItem item);

    void cancelAll();

    /**
     * Seen from Java, this is a Kotlin suspend function. The caller passes a Continuation, and the
     * Object returned is either the finished result or the coroutine-suspended marker. In the
     * suspended case the result is later delivered to the continuation.
     */
    Object processItems(List<FolderItem> list, ArrayList<FolderItemFilter> arrayList, boolean flag,
            Continuation<? super Unit> continuation);

    void checkAfterCancelAllButtonAndFileTaskComplete();

    TransferProgress getTaskState();

    void addPauseReasonOverrides(int flags);

    long getUploadDuration();

    long getSizeUploadedTillNow();

    int getUploadedCount();

    int getSentCount();

    int getSuccessCount();

    int getFailedCount();

    TransferProgress getActiveTask();

    boolean isInSingleFileMode();

    void stop();

    boolean isStarted();

    int getOverallProgress();

    int getCurrentProgress();

    /** Whether an item being uploaded lives on the external storage (the SD card). */
    boolean isUploadingFromExternalStorage();
}
