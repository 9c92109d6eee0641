/*
 * When run, shows the fragment's info dialog and then replaces the fragment's dialog field with a
 * new list progress dialog for the stored activity; because the field is cleared first, a failure
 * while creating the dialog leaves it null.
 */
package com.minonia.android.features.music;

import androidx.fragment.app.FragmentActivity;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

final class ProgressDialogRunnable implements Runnable {

    final RecentlyPlayedSongsFragment fragment;
    final FragmentActivity activity;

    ProgressDialogRunnable(RecentlyPlayedSongsFragment recentlyPlayedSongsFragment,
                           FragmentActivity activity) {
        fragment = recentlyPlayedSongsFragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        fragment.showInfoDialog();
        fragment.dialog = null;
        FragmentActivity fragmentActivity = activity;
        fragment.dialog = DialogFactory.createListProgressDialog(fragmentActivity, false, null, null);
    }
}
