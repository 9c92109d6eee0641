package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils;

import dagger.internal.Factory;

/**
 * Singleton provider that hands out a fresh DvExceptionMapper on every get.
 */
public final class BatchUtilsFactory implements Factory {

    public static BatchUtilsFactory getInstance() {
        return BatchUtilsFactory.SingletonHolder.getInstance();
    }

    @Override
    public Object get() {
        // The mapper is a Kotlin object, so every call returns the same instance.
        return DvExceptionMapper.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BatchUtilsFactory INSTANCE = new BatchUtilsFactory();
        static BatchUtilsFactory getInstance() { return INSTANCE; }
    }
}
