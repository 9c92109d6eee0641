/*
 * Holds the name of the allowed network. Subclasses set it through the protected setter, anyone
 * can read it, and it is null until set.
 */
package com.minonia.android.networkmanager.transport;

public class TransportBase {

    private String allowedNetwork;

    public TransportBase() {
    }

    protected void setAllowedNetwork(String allowedNetwork2) {
        allowedNetwork = allowedNetwork2;
    }

    public final String getAllowedNetwork() {
        return allowedNetwork;
    }
}
