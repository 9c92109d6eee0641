package ly.img.android.pesdk.ui.animators;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Animator whose add and remove finish calls both set the item view's value to 0 through m0.N.
 */
public final class FadeItemAnimator extends BaseItemAnimator {
  @Override
  public final void onRemoveFinished(RecyclerView.ViewHolder viewHolder) {
    ViewCompat.setTranslationZ(viewHolder.itemView, 0.0F);
  }

  @Override
  public final void onAddFinished(RecyclerView.ViewHolder viewHolder) {
    ViewCompat.setTranslationZ(viewHolder.itemView, 0.0F);
  }
}
