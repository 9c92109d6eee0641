/*
 * Completion callback for a play-now load task: onSuccess, and a when given an exception, each
 * show the fragment's info dialog if the adapter has a fragment.
 */
package com.bridato.syncdrive.android.ui.adapters;

final class PlayNowLoadCallback extends androidx.compose.ui.text.android.selection.b {
    final PlayNowListAdapter adapter;
    PlayNowLoadCallback(PlayNowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object o) {
        if (adapter.playNowFragment != null) {
            adapter.playNowFragment.showInfoDialog();
        }
    }

    /**
     * Returns true after the dialog step.
     */
    @Override
    public final boolean a(Exception e) {
        if (adapter.playNowFragment != null) {
            adapter.playNowFragment.showInfoDialog();
        }
        return true;
    }

}
