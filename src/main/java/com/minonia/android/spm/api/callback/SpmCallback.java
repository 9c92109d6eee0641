/*
 * Generic callback that receives either a parsed response body or the exception behind a failure.
 */
package com.minonia.android.spm.api.callback;

public interface SpmCallback<T> {
    void onResponse(T body);

    void onFailure(Exception exception);
}
