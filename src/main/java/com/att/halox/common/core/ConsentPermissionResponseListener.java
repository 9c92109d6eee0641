package com.att.halox.common.core;


/**
 * Result of granting a consent: the reply, or the error.
 */
public interface ConsentPermissionResponseListener {
    void onFailed(String string);

    void onFailure(Object object);

    void onSuccess(String string0, String string1);
}
