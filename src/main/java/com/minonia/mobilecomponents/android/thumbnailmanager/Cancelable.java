package com.minonia.mobilecomponents.android.thumbnailmanager;

// Implementers can inform that the cancel signal has come
public interface Cancelable {
    /**
     * Called when the owning task is interrupted while waiting for its turn.
     */
    public void cancel();
}
