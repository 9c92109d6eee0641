package com.minonia.android.cloud.sdk.model.callback;

/**
 * Receives the result of an asynchronous load once it is ready.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);
}
