/*
 * Gives Dagger a fresh MediaWrapper per request from a factory that exists once, held by a nested
 * class.
 */
package com.minonia.mockable.android.media;

import dagger.internal.Factory;

public final class MediaWrapperFactory implements Factory {
    public static MediaWrapperFactory getInstance() {
        return MediaWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        return new MediaWrapper();
    }
    private static final class InstanceHolder {
        /**
         * Built when the holder class is initialised, on the first getInstance call.
         */
        private static final MediaWrapperFactory INSTANCE = new MediaWrapperFactory();
        static MediaWrapperFactory getInstance() {
            return MediaWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
