/*
 * Hides the root view of the WaitingForWifiFragment when run, after logging the step. If the
 * fragment has no view at that moment, only the log line is written.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

class HideWaitingRunnable implements Runnable {
    HideWaitingRunnable(WaitingForWifiFragment waitingForWifiFragment) {
        this.waitingForWifiFragment = waitingForWifiFragment;
    }

    final WaitingForWifiFragment waitingForWifiFragment;

    @Override
    public void run() {
        this.waitingForWifiFragment.mLog.debug(
                "WaitingForWifiFragment", "createHideRunnable:GONE");
        View v = this.waitingForWifiFragment.getView();
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
}
