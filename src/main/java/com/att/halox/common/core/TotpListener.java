package com.att.halox.common.core;


/**
 * Result of making a one-time password: the password, or why it could not be made.
 */
public interface TotpListener {
    void onFailure(Exception exception);

    void onSuccess(String string);
}
