/*
 * Makes the root view of the WaitingForWifiFragment visible when run, after logging the step. The
 * log text reuses the createHideRunnable label with VISIBLE, and a fragment without a view gets
 * only the log line.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

class ShowWaitingRunnable implements Runnable {
    ShowWaitingRunnable(WaitingForWifiFragment waitingForWifiFragment) {
        this.waitingForWifiFragment = waitingForWifiFragment;
    }

    final WaitingForWifiFragment waitingForWifiFragment;

    @Override
    public void run() {
        this.waitingForWifiFragment.mLog.debug(
                "WaitingForWifiFragment", "createHideRunnable:VISIBLE");
        View v = this.waitingForWifiFragment.getView();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
