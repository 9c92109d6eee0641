package com.minonia.mobilecomponents.android.common.capabilities.background

/**
 * Network types available as job scheduling constraints.
 */
enum class NetworkTypeConstraint {
    /**
     * The job has no constraint from the underlying network.
     */
    NOT_REQUIRED,

    /**
     * The job requires the device to be connected to a network.
     */
    CONNECTED,

    /**
     * The job requires a connection to an unmetered network.
     */
    UNMETERED,

    /**
     * The job requires a connection to an unmetered & non-roaming network.
     */
    NOT_ROAMING,

    /**
     * The job requires a connection to a metered network.
     */
    METERED,
}
