/*
 * Runnable that makes the activity held by the given FragmentCountCallback rebuild its options
 * menu. That activity is read when the runnable runs, not when it is constructed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

final class InvalidateOptionsMenuRunnable implements Runnable {
    InvalidateOptionsMenuRunnable(FragmentCountCallback fragmentCountCallback) {
        this.fragmentCountCallback = fragmentCountCallback;
    }

    final FragmentCountCallback fragmentCountCallback;

    @Override
    public void run() {
        this.fragmentCountCallback.activity.supportInvalidateOptionsMenu();
    }
}
