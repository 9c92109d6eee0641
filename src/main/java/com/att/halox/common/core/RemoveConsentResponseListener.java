package com.att.halox.common.core;

/**
 * Result of removing a consent: the reply, or the error.
 */
public interface RemoveConsentResponseListener {
    void onFailed(String string);

    void onSuccess(String string);
}
