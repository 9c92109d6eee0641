package com.minonia.mobilecomponents.android.common.capabilities.background;

/**
 * Background task constraints.
 */
public final class BackgroundConstraints {

    private final boolean requiresCharging;
    /**
     * Both fields are final and set only in the constructor, so instances are immutable.
     * networkType is stored as given, even null.
     */
    private final NetworkTypeConstraint networkType;

    /**
     * Create background task constraints.
     * @param networkType NetworkTypeConstraint
     * @param requiresCharging boolean
     */
    public BackgroundConstraints(NetworkTypeConstraint networkType, boolean requiresCharging) {
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
    }

    /**
     * Returns whether the device has to be charged for the background task to trigger or not.
     *
     * @return boolean
     */
    public boolean isRequiresCharging() {
        return requiresCharging;
    }

    /**
     * Returns type of network, as {@link NetworkTypeConstraint}.
     * @return NetworkTypeConstraint
     */
    public NetworkTypeConstraint getNetworkType() {
        return networkType;
    }
}
