/*
 * Adapts UploadErrorHandler_Factory to the UploadErrorHandler.Factory interface. Each create call
 * is forwarded with its UploadManager, and provide wraps the adapter in
 * ApplicationInstanceProvider for injection.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.task;


import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;

public final class UploadTaskFactoryProvider implements UploadErrorHandler.Factory {
    private final UploadErrorHandler_Factory delegate;

    /**
     * The constructor is package-private, so instances come through provide.
     */
    UploadTaskFactoryProvider(UploadErrorHandler_Factory delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider provide(UploadErrorHandler_Factory delegate) {
        return ApplicationInstanceProvider.ofInstance(new UploadTaskFactoryProvider(delegate));
    }

    @Override
    public final UploadErrorHandler create(UploadManager uploadManager) {
        // Hands the given UploadManager to the delegate, which builds the handler.
        return this.delegate.get(uploadManager);
    }
}
