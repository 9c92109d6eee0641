package com.bridato.syncdrive.android.ui.adapters;

/**
 * Posted to the UI thread when a paging mechanism's total count changed: its listener redraws.
 */
final class TotalCountChangedRunnable implements Runnable {
    private final AbstractListPagingMechanism<?> mechanism;

    TotalCountChangedRunnable(AbstractListPagingMechanism<?> mechanism) {
        this.mechanism = mechanism;
    }

    @Override
    public void run() {
        if (mechanism.pagingCallback != null) {
            mechanism.pagingCallback.dataSetChanged();
        }
    }
}
