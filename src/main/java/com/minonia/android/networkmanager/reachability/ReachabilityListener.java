package com.minonia.android.networkmanager.reachability;

public interface ReachabilityListener
{
    void networkIsReachable(ReachabilityMonitor reachabilityMonitor);

    void networkIsUnreachable(ReachabilityMonitor reachabilityMonitor);

    /**
     * @return Returns the type of network the listener is going to use.
     */
    String getReachableNetworkType();
}
