package com.bridato.syncdrive.android.model;

/**
 * Shared model constants.
 */
public interface Constants {

    /**
     * Outcome of the authentication at start-up: everything allowed, only offline mode allowed,
     * or everything blocked.
     */
    public enum AuthResponseStage {
        ALL_PASS,
        OFFLINE_MODE_ONLY,
        ALL_BLOCKED
    }
}
