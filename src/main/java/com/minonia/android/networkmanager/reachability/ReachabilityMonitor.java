/*
 * Lets listeners register for reachability changes, and reports the current network type and
 * whether a named network is allowed.
 */
package com.minonia.android.networkmanager.reachability;

public interface ReachabilityMonitor
{
    void registerListener(ReachabilityListener listener);

    void unregisterListener(ReachabilityListener reachabilityListener);

    String getNetworkType();

    boolean isNetworkAllowed(String allowedNetwork);
}
