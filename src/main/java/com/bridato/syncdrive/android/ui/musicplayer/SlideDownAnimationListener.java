package com.bridato.syncdrive.android.ui.musicplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes a slide-down hide: the view is set GONE once the animation ends.
 */
final class SlideDownAnimationListener implements Animation.AnimationListener {
    private final View view;

    SlideDownAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
