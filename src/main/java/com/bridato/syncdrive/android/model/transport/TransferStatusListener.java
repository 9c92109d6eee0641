/*
 * A ResultCallback that can also be told of each TransferStatus change while a transfer runs.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;

public interface TransferStatusListener<T> extends ResultCallback<T> {
    void onTransferStatus(TransferStatus transferStatus);
}
