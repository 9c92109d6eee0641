/*
 * Runnable that asks the fragment's activity to rebuild its options menu, then refreshes the
 * fragment's song views.
 */
package com.minonia.android.features.music;

final class InvalidateOptionsMenuTask implements Runnable {
    final MusicPlayerFragment fragment;

    InvalidateOptionsMenuTask(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment skips the menu step, but updateSongViews still runs.
        if (fragment.getActivity() != null) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
        fragment.updateSongViews();
    }
}
