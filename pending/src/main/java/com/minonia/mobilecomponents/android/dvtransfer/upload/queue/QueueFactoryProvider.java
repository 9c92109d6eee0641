package com.minonia.mobilecomponents.android.dvtransfer.upload.queue;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.contentcleanup.tasks.DvApiClient;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQuotaTracker;

/**
 * Adapts DvApiClient to the queue factory interface so it can be handed out through
 * ApplicationInstanceProvider.
 */
public final class QueueFactoryProvider implements UploadManagerQueue.UploadManagerQueueFactory {
    private final DvApiClient delegate;

    QueueFactoryProvider(DvApiClient dvApiClient) {
        this.delegate = dvApiClient;
    }

    /**
     * Wraps a fresh adapter, so every call yields a new provider around the same client.
     */
    public static ApplicationInstanceProvider provide(DvApiClient dvApiClient) {
        return ApplicationInstanceProvider.ofInstance(new QueueFactoryProvider(dvApiClient));
    }

    /**
     * Delegates directly; the quota tracker and observer store pass through unchanged.
     */
    @Override
    public final UploadManagerQueue create(UploadQuotaTracker uploadQuotaTracker, FolderItemTransferObserverStore observerStore) {
        return this.delegate.createUploadQueue(uploadQuotaTracker, observerStore);
    }
}
