package com.bridato.syncdrive.android.ui.musicplayer;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

/**
 * Finishes a slide-down hide: the fragment's current view is set GONE once the animation ends.
 */
final class SlideDownAnimationListener implements Animation.AnimationListener {
    private final Fragment fragment;

    SlideDownAnimationListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is set once, so it hides the view present now, not the one present when
        // the animation was first loaded.
        final View view = fragment.getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
