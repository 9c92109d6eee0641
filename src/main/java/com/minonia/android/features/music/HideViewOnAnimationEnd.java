/*
 * Animation listener that sets one view to GONE when the animation ends; start and repeat events
 * are ignored.
 */
package com.minonia.android.features.music;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnAnimationEnd implements Animation.AnimationListener {
    final View view;

    HideViewOnAnimationEnd(View target) {
        this.view = target;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        this.view.setVisibility(View.GONE);
    }
}
