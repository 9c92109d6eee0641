/*
 * Adds result delivery and an error hook that returns a boolean.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public interface ErrorAwareCallback<T> extends CancellableCallback<T> {
    void onSuccess(final T pResult);

    boolean handleError(Exception pError);
}
