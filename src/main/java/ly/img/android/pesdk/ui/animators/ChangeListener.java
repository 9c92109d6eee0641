/*
 * Listens to the outgoing half of a change animation started by animateChangeImpl(). When that
 * animation ends, it detaches itself from the view animator and restores full opacity and zero
 * translation. It then dispatches the old holder's finish, removes that holder from the active
 * change list and, if nothing else is running, reports that all animations are finished.
 */
package ly.img.android.pesdk.ui.animators;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

final class ChangeListener extends BaseItemAnimator.EmptyAnimatorListener {
    final BaseItemAnimator.ChangeInfo changeInfo;
    final BaseItemAnimator animator;
    final ViewPropertyAnimatorCompat viewPropertyAnimator;

    ChangeListener(BaseItemAnimator baseItemAnimator, BaseItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimatorCompat viewPropertyAnimator) {
        this.animator = baseItemAnimator;
        this.changeInfo = changeInfo;
        this.viewPropertyAnimator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.viewPropertyAnimator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.animator.dispatchAnimationFinished(this.changeInfo.oldHolder);
        this.animator.changeAnimations.remove(this.changeInfo.oldHolder);
        BaseItemAnimator.dispatchIfDone(this.animator);
    }

    @Override
    public final void onAnimationStart(View view) {
        RecyclerView.ViewHolder oldHolder = this.changeInfo.oldHolder;
    }
}
