package com.att.halox.common.core;

/**
 * Result of a certificate or web sign-in step: the reply text, or what went wrong.
 */
public interface WebViewResponseListener {
    void onSuccess(String response);

    void onFailure(String error);
}
