package com.minonia.android.analytics.api;

/**
 * Interface that receives information about the session start and stop events.
 */
public interface SessionListener {

    /**
     * If a session is started, call it here
     */
    void onStart();

    /**
     * If a session is stopped, call it here
     */
    void onStop();
}
