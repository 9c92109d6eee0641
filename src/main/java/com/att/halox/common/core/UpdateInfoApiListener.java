package com.att.halox.common.core;

/**
 * Result of updating the device information: done, or the error.
 */
public interface UpdateInfoApiListener {
    void onFailure(String string);

    void onSuccess();
}
