/*
 * Runnable that calls finish on the held activity when run, so closing the activity can be
 * scheduled like any other task.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.FragmentActivity;

final class FinishActivityRunnable implements Runnable {
    final FragmentActivity activity;

    FinishActivityRunnable(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
