/*
 * Reloads the fragment's data whenever sync finishes, resumes or pauses, and logs each event first
 * under the fragment's log tag. The log texts differ from the callback names: onSyncFinished logs
 * onStartTimeout, onSyncResumed logs onCompleted, and onSyncPaused logs onFailed. Logs therefore
 * have to be matched by those texts.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;

final class VaultSyncListener implements SyncStateListener {
    VaultSyncListener(DataViewFragment dataViewFragment) {
        this.dataViewFragment = dataViewFragment;
    }

    final DataViewFragment dataViewFragment;

    @Override
    public void onSyncFinished() {
        this.dataViewFragment.mLog.debug(
                this.dataViewFragment.getLogTag("DataViewFragment"), "VaultSyncListener.onStartTimeout");
        this.dataViewFragment.reloadData();
    }

    @Override
    public void onSyncResumed() {
        this.dataViewFragment.mLog.debug(
                this.dataViewFragment.getLogTag("DataViewFragment"), "VaultSyncListener.onCompleted");
        this.dataViewFragment.reloadData();
    }

    @Override
    public void onSyncPaused() {
        this.dataViewFragment.mLog.debug(
                this.dataViewFragment.getLogTag("DataViewFragment"), "VaultSyncListener.onFailed");
        this.dataViewFragment.reloadData();
    }
}
