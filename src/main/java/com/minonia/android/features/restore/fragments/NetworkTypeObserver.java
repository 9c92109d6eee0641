/*
 * Copies each observed network type into the RestoreFragment's networkType field, which
 * triggerRestoreTask reads when it builds the restore task.
 */
package com.minonia.android.features.restore.fragments;

import androidx.lifecycle.Observer;

public final class NetworkTypeObserver implements Observer<String> {
    public final RestoreFragment fragment;

    public NetworkTypeObserver(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String type) {
        fragment.networkType = type;
    }
}
