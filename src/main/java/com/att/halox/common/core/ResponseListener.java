package com.att.halox.common.core;


/**
 * Result of a certificate sign-in call: the reply and its state, or the error reply.
 */
public interface ResponseListener {
    void onFailure(Object object);

    void onSuccess(String string0, String string1);
}
