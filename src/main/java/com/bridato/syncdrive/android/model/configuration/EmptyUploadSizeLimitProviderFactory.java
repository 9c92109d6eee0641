/*
 * Hands out one shared factory instance whose get() builds a new EmptyUploadSizeLimitProvider on
 * every call.
 */
package com.bridato.syncdrive.android.model.configuration;

public final class EmptyUploadSizeLimitProviderFactory implements dagger.internal.Factory {

    /**
     * The holder class is initialized only when create() first reads it, and Java class
     * initialization makes that single creation thread safe.
     */
    private static final class Holder {
        private static final EmptyUploadSizeLimitProviderFactory INSTANCE = new EmptyUploadSizeLimitProviderFactory();
    }

    public static EmptyUploadSizeLimitProviderFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new EmptyUploadSizeLimitProvider();
    }
}
