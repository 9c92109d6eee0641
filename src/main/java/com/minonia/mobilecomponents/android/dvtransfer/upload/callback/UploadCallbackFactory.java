/*
 * A lazily created singleton factory whose get builds a new UploadStatusNotifier on every call, so
 * callers never share a notifier.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.callback;

/**
 * Factory providing new UploadStatusNotifier instances.
 */
public final class UploadCallbackFactory implements dagger.internal.Factory {

    public static UploadCallbackFactory getInstance() {
        return UploadCallbackFactory.SingletonHolder.getInstance();
    }

    @Override
    public Object get() {
        return new UploadStatusNotifier();
    }

    private static final class SingletonHolder {
        private static final UploadCallbackFactory INSTANCE = new UploadCallbackFactory();
        static UploadCallbackFactory getInstance() { return INSTANCE; }
    }
}
