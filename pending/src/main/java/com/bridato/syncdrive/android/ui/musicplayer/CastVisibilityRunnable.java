package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * Posted while a cast load starts or completes: hides or shows the mini player bar.
 */
final class CastVisibilityRunnable implements Runnable {
    final MiniMusicPlayerFragment fragment;
    final int visibility;

    CastVisibilityRunnable(MiniMusicPlayerFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        fragment.animateVisibility(visibility, true);
    }
}
