package com.att.astb.lib.comm.util.handler;

/**
 * Result of one SDK server call: the response text, or what went wrong.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    void onFailed(Object error);
}
