package com.minonia.android.ui.interfaces;

/**
 * Receives the result of an asynchronous request, or the failure that ended it.
 */
public interface ResultCallback<T> {

    void onResponse(T response);

    /**
     * Same as onResponse.
     */
    default void onResult(T result) {
        onResponse(result);
    }

    /**
     * The request failed; by default handled as onError.
     */
    default void onFailure(Throwable t) {
        onError(t);
    }

    /**
     * The request failed; ignored unless overridden.
     */
    default void onError(Throwable t) {
    }
}
