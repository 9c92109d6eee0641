package com.minonia.android.util.listeners;

/**
 * Registration of listeners that can be started and stopped.
 */
public interface ListenerRegistration {
    /**
     * Start listening.
     */
    void start();

    /**
     * Stop listening.
     */
    void stop();
}
