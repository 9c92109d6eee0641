/*
 * Runnable that makes the held activity rebuild its options menu through
 * supportInvalidateOptionsMenu each time it runs.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.appcompat.app.AppCompatActivity;

final class InvalidateMenuRunnable implements Runnable {
    final AppCompatActivity activity;

    InvalidateMenuRunnable(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.supportInvalidateOptionsMenu();
    }
}
