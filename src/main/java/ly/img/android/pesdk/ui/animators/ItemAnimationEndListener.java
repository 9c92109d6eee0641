/*
 * Listener attached to the change animation of one item view. When the animation ends it detaches
 * itself and restores the view's alpha and translation. It then reports the new holder as finished
 * to the animator, drops that holder from the animator's changeAnimations collection, and finally
 * calls dispatchIfDone with the animator.
 */
package ly.img.android.pesdk.ui.animators;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

final class ItemAnimationEndListener extends BaseItemAnimator.EmptyAnimatorListener {
  final BaseItemAnimator animator;
  final BaseItemAnimator.ChangeInfo changeInfo;
  final ViewPropertyAnimatorCompat animation;
  final View view;

  ItemAnimationEndListener(BaseItemAnimator baseItemAnimator,  BaseItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimatorCompat animation, View view) {
    this.animator = baseItemAnimator;
    this.changeInfo = changeInfo;
    this.animation = animation;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(View view) {
    ViewPropertyAnimatorCompat animation = this.animation;
    // Clearing the listener first keeps later animations started on the same view from calling
    // back into this instance.
    animation.setListener(null);
    View view2 = this.view;
    // The view is reset to fully opaque and untranslated, so it does not keep the animation's end
    // values once it is shown again.
    view2.setAlpha(1.0F);
    view2.setTranslationX(0.0F);
    view2.setTranslationY(0.0F);
    BaseItemAnimator.ChangeInfo changeInfo = this.changeInfo;
    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
    BaseItemAnimator movesEvaluationAnimator = this.animator;
    movesEvaluationAnimator.dispatchAnimationFinished(newHolder);
    // The holder is removed after the finish dispatch and before dispatchIfDone, so that call no
    // longer finds it in changeAnimations.
    movesEvaluationAnimator.changeAnimations.remove(changeInfo.newHolder);
    BaseItemAnimator.dispatchIfDone(movesEvaluationAnimator);
  }

  @Override
  public final void onAnimationStart(View view) {
    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
    animator.getClass();
  }
}
