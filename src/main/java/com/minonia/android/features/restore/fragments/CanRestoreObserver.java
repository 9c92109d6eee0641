/*
 * Starts the restore on the given RestoreFragment each time the observed flag changes to true; a
 * change to false does nothing.
 */
package com.minonia.android.features.restore.fragments;

import androidx.lifecycle.Observer;

public final class CanRestoreObserver implements Observer<Boolean> {
    public final RestoreFragment fragment;

    public CanRestoreObserver(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean canRestore) {
        if (canRestore) {
            fragment.startRestore();
        }
    }
}
