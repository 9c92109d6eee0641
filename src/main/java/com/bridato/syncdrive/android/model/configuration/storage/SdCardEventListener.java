/*
 * Callback contract through which SD card mount and unmount changes are reported, the fullest form
 * carrying the transfer, foreground and media-event state at the moment of the event.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import android.content.Context;

public interface SdCardEventListener {
    void onSdCardChanged(boolean mounted);
    void onStorageUnmounted(Context context);
    void onSdCardEvent(Context context, boolean isDownloadInProgress, boolean isUploadInProgress,
                       boolean isUploadWorkerInProgress, boolean isUploadFromExternalStorage,
                       boolean isAppInForeground, boolean sdCardMounted,
                       boolean mediaEventEnabled);
}
