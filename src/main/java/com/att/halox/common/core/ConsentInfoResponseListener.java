package com.att.halox.common.core;


/**
 * Result of a consent check: the reply, or the error.
 */
public interface ConsentInfoResponseListener {
    void onFailed(String string);

    void onFailure(Object object);

    void onSuccess(String string0, String string1);
}
