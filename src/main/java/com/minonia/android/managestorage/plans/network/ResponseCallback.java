/*
 * Receives an asynchronous result: the data through onResponse, or the error through onFailure.
 */
package com.minonia.android.managestorage.plans.network;

public interface ResponseCallback<T> {
    void onResponse(T data);
    void onFailure(Throwable t);
}
