package com.att.halox.common.core;


/**
 * Result of listing the apps a user consented to: the reply, or the error.
 */
public interface ConsentedAppResponseListener {
    void onFailed(String string);

    void onFailure(Object object);

    void onSuccess(String string0, String string1);

    void onSuccess(String response);
}
