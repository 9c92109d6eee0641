package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;

/**
 * Posted to the UI thread when an adapter attaches to a paging mechanism: tells the new adapter
 * whether the mechanism already holds content.
 */
final class AdapterAttachedRunnable implements Runnable {
    private final AbstractListPagingMechanism<?> mechanism;
    private final Activity activity;

    AdapterAttachedRunnable(AbstractListPagingMechanism<?> mechanism, Activity activity) {
        this.mechanism = mechanism;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (mechanism.contentAdapter == null || activity.isFinishing()) {
            return;
        }
        mechanism.contentAdapter.onDataContentChanged(!mechanism.containers.isEmpty());
    }
}
