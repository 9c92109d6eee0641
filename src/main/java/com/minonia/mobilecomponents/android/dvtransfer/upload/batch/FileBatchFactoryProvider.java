/*
 * Adapts a FileBatchFactory to the BatchFileCreation.Factory interface so it can be handed out
 * through an ApplicationInstanceProvider; create forwards the consumer straight to createBatch.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class FileBatchFactoryProvider implements BatchFileCreation.Factory {

    private final FileBatchFactory factory;

    /**
     * Wraps one new adapter around the given factory, which the adapter shares rather than copies.
     */
    public static ApplicationInstanceProvider provide(final FileBatchFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new FileBatchFactoryProvider(factory));
    }

    FileBatchFactoryProvider(FileBatchFactory factory) {
        this.factory = factory;
    }

    @Override
    public BatchFileCreation create(BatchConsumer batchConsumer) {
        return this.factory.createBatch(batchConsumer);
    }
}
