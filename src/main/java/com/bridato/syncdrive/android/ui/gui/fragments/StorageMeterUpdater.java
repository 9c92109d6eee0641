package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Runnable that redraws a StorageMeterFragment's meter, so an update can be posted to the UI thread.
 */
public final class StorageMeterUpdater implements Runnable {
    private final StorageMeterFragment meterFragment;

    public StorageMeterUpdater(StorageMeterFragment storageMeterFragment) {
        this.meterFragment = storageMeterFragment;
    }

    @Override
    public void run() {
        this.meterFragment.fillInOnlineStorageMeterBar();
    }
}
