package com.minonia.android.networkmanager.reachability;

/**
 * {@link Reachability} under the names its callers use.
 */
public interface ReachabilityChecker extends Reachability {

    /**
     * Same as {@link #isAvailable(String)}.
     */
    default boolean isReachable(String networkType) {
        return isAvailable(networkType);
    }

    /**
     * Same as {@link #isAvailable(String)}.
     */
    default boolean isNetworkAvailable(String networkType) {
        return isAvailable(networkType);
    }
}
