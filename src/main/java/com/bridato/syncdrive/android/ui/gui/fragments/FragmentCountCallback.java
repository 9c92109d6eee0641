/*
 * Takes an asynchronous count result and stores it in the fragment's itemCount. It posts an
 * InvalidateOptionsMenuRunnable to the UI thread only when the stored count changed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.FragmentActivity;

final class FragmentCountCallback
extends com.google.common.base.c {
    final AbstractDataFragment fragment;
    final FragmentActivity activity;

    FragmentCountCallback(AbstractDataFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        Integer count = (Integer) result;
        AbstractDataFragment abstractDataFragment = this.fragment;
        int previousCount = abstractDataFragment.itemCount;
        // A null result keeps the old count, so the comparison below sees no change and nothing is
        // posted.
        if (count != null) {
            abstractDataFragment.itemCount = count;
        }
        // For example, going from 3 to 5 posts the runnable, while going from 3 to 3 does not.
        if (previousCount != abstractDataFragment.itemCount) {
            this.activity.runOnUiThread(new InvalidateOptionsMenuRunnable(this));
        }
    }
}
