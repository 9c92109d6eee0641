package com.bridato.syncdrive.android.model.configuration;

/**
 * Life-cycle state of the application as the configuration keeps it.
 */
public enum ApplicationState {
    STARTING,
    RUNNING,
    EXITING,
    CRASHED
}
