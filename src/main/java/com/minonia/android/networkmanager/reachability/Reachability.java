package com.minonia.android.networkmanager.reachability;

/**
 * Tells whether a network of a given type is up now.
 */
public interface Reachability {

    /**
     * @param networkType "Any" for any connection, or "WiFi" or "Cellular" for that type only
     * @return whether a network of that type is connected now
     */
    boolean isAvailable(String networkType);
}
