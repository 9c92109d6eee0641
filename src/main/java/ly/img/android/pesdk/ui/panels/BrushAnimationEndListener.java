package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the panel's option list once its animation finishes.
 */
final class BrushAnimationEndListener extends AnimatorListenerAdapter {
    final BrushToolPanel panel;

    BrushAnimationEndListener(BrushToolPanel panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // GONE, so the view stops taking layout space, not just drawing.
        this.panel.optionListView.setVisibility(View.GONE);
    }
}
