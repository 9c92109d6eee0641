/*
 * Forwards a data change to the paging mechanism's listener through its no-argument
 * dataSetChanged(); the listener is read when the task runs, and a null listener means nothing
 * happens.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;

public final class PagingDataNotifier implements Runnable {
    public final AbstractListPagingMechanism mechanism;

    public PagingDataNotifier(AbstractListPagingMechanism mechanism) {
        this.mechanism = mechanism;
    }

    @Override
    public final void run() {
        PagingDataListener pagingDataListener = this.mechanism.pagingCallback;
        if (pagingDataListener != null) {
            pagingDataListener.dataSetChanged();
        }
    }
}
