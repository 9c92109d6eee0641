/*
 * Implements the handler Factory interface by forwarding to a BatchFileCreatorFactory. provide
 * wraps this adapter so it can be handed out wherever that interface is injected.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class BatchFileCreatorFactoryProvider implements BatchFileCreatorHandler.Factory {
    private final BatchFileCreatorFactory factory;

    /**
     * The constructor is package-private; other code goes through provide.
     */
    BatchFileCreatorFactoryProvider(BatchFileCreatorFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider provide(BatchFileCreatorFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new BatchFileCreatorFactoryProvider(factory));
    }

    @Override
    public final BatchFileCreatorHandler create(BatchFileCreatorHandler.BatchResultListener resultListener) {
        return this.factory.create(resultListener);
    }
}
