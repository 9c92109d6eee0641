package com.att.astb.lib.authentication;

/**
 * Device authentication (sign-in with the device's own credentials).
 */
public class DeviceAuth {

    /** How the device was authenticated: EAP-AKA with the SIM, or SNAP. */
    public enum DeviceAuthType {
        EAP,
        SNAP
    }
}
