package com.att.halox.common.X509CertUtils;

/**
 * Result of a certificate sign-in request: the reply, or the error reply.
 */
public interface WebResponseCallBack {
    void onSuccess(Object response);

    void onFailure(Object error);
}
