/*
 * Smallest callback contract: callers can only ask whether the callback was cancelled.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public interface CancellableCallback<T> {
    boolean isCancelled();
}
