package com.minonia.android.networkmanager.transport.utils;

/**
 * A running transfer that a change of network can stop.
 */
public interface TransferTask {

    void cancel();

    /** Cancels the transfer, giving the reason code. */
    void cancel(int reason);
}
