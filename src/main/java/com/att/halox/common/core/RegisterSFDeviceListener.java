package com.att.halox.common.core;

/**
 * Told when registering a device for self-approval has finished, with the reply or error text.
 */
public interface RegisterSFDeviceListener {
    void onComplete(String string);
}
