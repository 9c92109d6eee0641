/*
 * Listens to the slide-back animation that animateMoveImpl() starts for one holder. It keeps the x
 * and y deltas so that a cancel resets only the axes that were moving. On end it detaches itself
 * from the view animator, dispatches the holder's finish, removes the holder from the active move
 * list and lets dispatchIfDone() report the end of all animations.
 */
package ly.img.android.pesdk.ui.animators;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

final class MoveListener extends BaseItemAnimator.EmptyAnimatorListener {
    final BaseItemAnimator animator;
    final int deltaX;
    final int deltaY;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimatorCompat viewPropertyAnimator;

    MoveListener(BaseItemAnimator baseItemAnimator, RecyclerView.ViewHolder holder, int deltaX, int deltaY, ViewPropertyAnimatorCompat viewPropertyAnimator) {
        this.animator = baseItemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.viewPropertyAnimator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(View view) {
        if (this.deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Clearing the listener keeps it from reacting to a later animation started on the same
        // view animator.
        this.viewPropertyAnimator.setListener(null);
        this.animator.dispatchAnimationFinished(this.holder);
        this.animator.moveAnimations.remove(this.holder);
        BaseItemAnimator.dispatchIfDone(this.animator);
    }

    @Override
    public final void onAnimationStart(View view) {
    }
}
