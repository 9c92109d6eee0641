package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Animator listener for panel show/exit animations: the animated views are drawn through a
 * hardware layer while the animation runs, and go back to their normal drawing when it ends or
 * is cancelled.
 */
public class SetHardwareAnimatedViews implements Animator.AnimatorListener {
    @NonNull
    private final View[] views;

    public SetHardwareAnimatedViews(@NonNull View view, @NonNull View... moreViews) {
        views = new View[moreViews.length + 1];
        views[0] = view;
        System.arraycopy(moreViews, 0, views, 1, moreViews.length);
    }

    private void setLayerType(int layerType) {
        for (View view : views) {
            if (view != null) {
                view.setLayerType(layerType, null);
            }
        }
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        setLayerType(View.LAYER_TYPE_HARDWARE);
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        setLayerType(View.LAYER_TYPE_NONE);
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        setLayerType(View.LAYER_TYPE_NONE);
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }
}
