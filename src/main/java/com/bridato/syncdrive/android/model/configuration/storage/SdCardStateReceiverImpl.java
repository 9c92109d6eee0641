/*
 * Turns the storage callbacks of SdCardStateReceiver into calls on an SdCardEventListener. The
 * base class receives the shared collaborators, while this class keeps the listener and its own
 * reference to the config manager. Locked storage is reported as an unmount, and a remount reports
 * whether storage is available according to the config manager. Any other state change forwards
 * all the flags together with the data storage's ready and locked state.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser;

public final class SdCardStateReceiverImpl extends SdCardStateReceiver {
    private final SdCardEventListener listener;
    private final SncConfigManager sncConfigManager;

    public SdCardStateReceiverImpl(Logger2 logger,
                                   SyncStateController syncStateController,
                                   DataStorage dataStorage,
                                   StorageManager2 storageManager2,
                                   PreferencesApi preferencesApi,
                                   SncConfigManager sncConfigManager,
                                   StreamCollectionCloser streamCollectionCloser,
                                   DownloadQueue downloadQueue,
                                   UploadTaskProvider uploadTaskProvider,
                                   NotificationManager notificationManager,
                                   SdCardEventListener listener) {
        super(logger, syncStateController, dataStorage, storageManager2,
                preferencesApi, sncConfigManager, streamCollectionCloser,
                downloadQueue, uploadTaskProvider, notificationManager);
        this.listener = listener;
        // Also kept here so onStorageRemounted can ask it for storage availability.
        this.sncConfigManager = sncConfigManager;
    }

    @Override
    protected final void onStorageLocked(Context context) {
        // Locked storage is reported to the listener the same way as unmounted storage.
        listener.onStorageUnmounted(context);
    }

    @Override
    protected final void onStorageRemounted() {
        final boolean externalStorageAvailable = sncConfigManager.isStorageAvailable();
        listener.onSdCardChanged(externalStorageAvailable);
    }

    @Override
    protected final void onStorageStateChanged(Context context, boolean readOnly,
                                         boolean storageMounted,
                                         boolean formatting,
                                         boolean unmounted,
                                         boolean badRemoval) {
        // The listener takes the flags in a different order from this method: mounted before
        // read-only, then formatting, the inherited data storage's ready field, bad removal,
        // unmounted and its locked state. Swapping positions here would still compile but would
        // report the wrong state.
        listener.onSdCardEvent(context, storageMounted, readOnly, formatting,
                dataStorage.ready, badRemoval, unmounted,
                dataStorage.isExternalStorageLocked2());
    }
}
