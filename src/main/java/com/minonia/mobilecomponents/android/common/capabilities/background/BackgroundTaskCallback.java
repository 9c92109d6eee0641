package com.minonia.mobilecomponents.android.common.capabilities.background;

/**
 * Callback for the {@link BackgroundCapability}.
 */
public interface BackgroundTaskCallback {

    /**
     * Callback when the background task is finished.
     */
    void onTaskFinished();
}
