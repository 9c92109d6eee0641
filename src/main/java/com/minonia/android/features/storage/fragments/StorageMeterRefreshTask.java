/*
 * Runnable that refills the given fragment's online storage meter bar each time it runs, keeping a
 * reference to that fragment until it is discarded.
 */
package com.minonia.android.features.storage.fragments;

public final class StorageMeterRefreshTask implements Runnable {
    public final StorageMeterFragment meterFragment;

    public StorageMeterRefreshTask(StorageMeterFragment storageMeterFragment) {
        this.meterFragment = storageMeterFragment;
    }

    @Override
    public final void run() {
        this.meterFragment.fillInOnlineStorageMeterBar();
    }
}
