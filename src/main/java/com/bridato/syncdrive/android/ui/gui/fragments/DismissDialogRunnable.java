/*
 * Runnable that dismisses the dialog held by the given AbstractDataFragmentCallback, which that
 * callback posts to the UI thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

class DismissDialogRunnable implements Runnable {
    DismissDialogRunnable(AbstractDataFragmentCallback abstractDataFragmentCallback) {
        this.fragmentCallback = abstractDataFragmentCallback;
    }

    final AbstractDataFragmentCallback fragmentCallback;

    @Override
    public void run() {
        this.fragmentCallback.dialog.dismiss();
    }
}
