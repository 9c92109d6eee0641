package com.minonia.mobilecomponents.android.storage;

/**
 * One storage detection: its state and the storage details the detector found.
 */
public final class StorageSession {

    private int state;
    private final StorageDetails details = new StorageDetails();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public StorageDetails getDetails() {
        return details;
    }
}
