/*
 * Callback that can be cancelled and receives either a result or an exception.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public interface GuiCallback<T> extends CancellableCallback<T> {

    void cancel();

    void onSuccess(final T pResult);

    void onError(final Exception pError);
}
