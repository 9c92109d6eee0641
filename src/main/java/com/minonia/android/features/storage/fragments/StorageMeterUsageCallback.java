package com.minonia.android.features.storage.fragments;

import com.bridato.syncdrive.android.model.ModelException;

import kotlin.jvm.functions.Function1;

/**
 * Usage refresh error callback of the storage meter: the failure is only logged through the
 * fragment's logger.
 */
public final class StorageMeterUsageCallback implements Function1 {
    public final StorageMeterFragment fragment;

    public StorageMeterUsageCallback(StorageMeterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        this.fragment.mLog.errorWithThrowable("StorageMeterFragment", "refreshUsage failed", (ModelException) obj);
        return null;
    }
}
