package com.minonia.mobilecomponents.android.dvtransfer.interfaces;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerImpl;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue;

/**
 * Upload settings the app hands to the transfer queue and upload manager: chunk sizes and thread
 * count, parallel uploads, the mobile data limit, retry counts, whether uploads are disabled,
 * limited to Wi-Fi or allowed in the background, the user's state, and the stored values (quota,
 * saved chunk settings, last upload count) read and written by key.
 */
public interface DvtConfigurable {

    long getMobileUploadLimitKb();

    boolean isUploadDisabled();

    boolean isWifiOnlyEnabled();

    boolean isWifiOnly();

    boolean isBackgroundUploadEnabled();

    boolean isChunkPersistenceEnabled();

    boolean isCancelByUser();

    boolean isLoggedOut();

    int getMinChunkSizeKb();

    int getMaxChunkSizeKb();

    int getMinChunkSize();

    int getMaxChunkSize();

    int getUploadThreadCount();

    int getMaxParallelUploads();

    long getAsyncUploadMaxFileSizeKb();

    String getUserUid();

    void registerUploadQueue(UploadQueue uploadQueue);

    void registerUploadManager(UploadManagerImpl uploadManager);

    void onUploadFinished(int uploadCount);

    void setLastUploadCount(int uploadCount);

    long getLongValue(String key);

    void saveValue(int value, String key);

    void saveSetting(int value, String key);

    /** Re-reads the stored settings. */
    void reload();

    int maxFileCreateAttempts();

    int maxRetries();

    void setServiceUnavailable(boolean serviceUnavailable);

    long getPreviewCacheMaxSize();
}
