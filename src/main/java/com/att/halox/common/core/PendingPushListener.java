package com.att.halox.common.core;

/**
 * Result of asking for pending push requests: the reply text, or the error.
 */
public interface PendingPushListener {
    void onFailure(String string);

    void onSuccess(String string);
}
