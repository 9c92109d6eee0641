package com.minonia.android.networkmanager.transport.utils;

/**
 * Pause flags are cleared by calling resume3 with the matching bits.
 */
public interface PauseControl {
    /**
     * Callback used to notify listeners of changes in the paused state of a pause-able.
     */
    public interface PauseCallback {

        /**
         * Informs that the pause state has changed
         * 
         * @param pauseState
         *            - a bitmask describing the current pause state
         * @param allCleared
         *            - true if the pause state is empty
         */
        void onPauseChanged(int pauseState, boolean allCleared);
    }

    /**
     * Resume use (i.e. clear pause flags). This will have no effect if the resumed flag is not set.
     * 
     * @param flags
     *            - the flags that will be cleared
     * @return - true if this action removed the last flag for that state
     */
    boolean resume3(int flags);

    /**
     * Cancels the action
     */
    void cancel();
}
