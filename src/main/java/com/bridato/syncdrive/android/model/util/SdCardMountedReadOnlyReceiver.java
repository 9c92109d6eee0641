/*
 * Responds to a media-mounted broadcast by backing up public files to external storage when the
 * card was mounted read-only and public files are not already kept on the external card. The
 * action, the read-only extra, the DataStorage flag and a fresh storage-state check must all agree
 * before the backup runs.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import javax.inject.Inject;

public class SdCardMountedReadOnlyReceiver extends InjectedBroadcastReceiver {

    @Inject DataStorage mountHandler;

    @Inject StorageManager2 storageHandler;

    @Override
    public final void onReceive(Context context, Intent intent) {

		if (!inject(context)) {
            return;
        }
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            // A missing extra counts as writable, so only an explicit true continues.
            boolean readOnly = intent.getBooleanExtra("read-only", false);
            if (readOnly && !mountHandler.publicFilesOnExternalSdCard) {
                // The broadcast's claim is checked against the current state reported by
                // StorageManager2; any state other than MEDIA_MOUNTED_READ_ONLY skips the backup.
                String currentState = storageHandler.checkStorageState(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
                if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(currentState)) {
                    mountHandler.backupPublicFilesToExternalStorage2();
                }
            }
        }
    }
}
