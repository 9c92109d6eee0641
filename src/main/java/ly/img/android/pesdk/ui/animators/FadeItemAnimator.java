package ly.img.android.pesdk.ui.animators;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Animator whose add and remove finish calls both set the item view's value to 0 through m0.N.
 */
public final class FadeItemAnimator extends BaseItemAnimator {
  /** Time over which added items fade and slide in, staggered by position. */
  private static final long ADD_DURATION = 300L;
  /** Time over which removed items fade and slide out, staggered by position. */
  private static final long REMOVE_DURATION = 200L;
  /** Time of a move, as RecyclerView's default item animator takes. */
  private static final long MOVE_DURATION = 250L;
  /** Time of a change, as RecyclerView's default item animator takes. */
  private static final long CHANGE_DURATION = 250L;

  /** Sets the duration of the add animation to the fade's. */
  public final void configureAddDuration() {
    setAddDuration(ADD_DURATION);
  }

  /** Sets the duration of the remove animation to the fade's. */
  public final void configureRemoveDuration() {
    setRemoveDuration(REMOVE_DURATION);
  }

  /** Sets the duration of the move animation. */
  public final void configureMoveDuration() {
    setMoveDuration(MOVE_DURATION);
  }

  /** Sets the duration of the change animation. */
  public final void configureChangeDuration() {
    setChangeDuration(CHANGE_DURATION);
  }

  @Override
  public final void onRemoveFinished(RecyclerView.ViewHolder viewHolder) {
    ViewCompat.setTranslationZ(viewHolder.itemView, 0.0F);
  }

  @Override
  public final void onAddFinished(RecyclerView.ViewHolder viewHolder) {
    ViewCompat.setTranslationZ(viewHolder.itemView, 0.0F);
  }
}
