package com.minonia.android.features.stories.interfaces;

/**
 * Callback interface for story operations.
 */
public interface StoryOperationCallback {
    /**
     * Called when a story operation completes successfully.
     */
    void onSuccess();
    
    /**
     * Called when a story operation fails.
     * 
     * @param error The error exception if available
     */
    void onError(Exception error);
}
