/*
 * Makes the upload queue factory interface available through ApplicationInstanceProvider. It does
 * this by forwarding each create call to an UploadManagerQueue_Factory that is fixed at
 * construction.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.queue;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQuotaTracker;

/**
 * Adapts UploadManagerQueue_Factory to the queue factory interface so it can be handed out through
 * ApplicationInstanceProvider.
 */
public final class QueueFactoryProvider implements UploadManagerQueue.UploadManagerQueueFactory {
    private final UploadManagerQueue_Factory delegate;

    /**
     * The constructor is package-private, so outside code obtains instances through provide.
     */
    QueueFactoryProvider(UploadManagerQueue_Factory dvApiClient) {
        this.delegate = dvApiClient;
    }

    public static ApplicationInstanceProvider provide(UploadManagerQueue_Factory dvApiClient) {
        return ApplicationInstanceProvider.ofInstance(new QueueFactoryProvider(dvApiClient));
    }

    @Override
    public final UploadManagerQueue create(UploadQuotaTracker uploadQuotaTracker, FolderItemTransferObserverStore observerStore) {
        // Passes the quota tracker and the observer store to the delegate in the same order they
        // arrived.
        return this.delegate.get(uploadQuotaTracker, observerStore);
    }
}
