package com.bridato.syncdrive.android.model.actions;

import java.util.HashSet;
import java.util.Set;

/**
 * Pause state of a download action: whether pausing is on, the current pause flag (0 = not
 * paused) and the paths of the items held by the pause.
 */
final class PauseControl {

    private final Set<String> pausedPaths = new HashSet<String>();
    private boolean pauseEnabled;
    private int pauseFlag;

    synchronized boolean isPauseEnabled() {
        return pauseEnabled;
    }

    synchronized int getPauseFlag() {
        return pauseFlag;
    }

    /** Ends the pause: the flag goes back to 0 and no path is held any more. */
    synchronized void clearPause() {
        pauseEnabled = false;
        pauseFlag = 0;
        pausedPaths.clear();
    }

    synchronized void removePath(String path) {
        pausedPaths.remove(path);
    }
}
