/*
 * Minimal view holder that wraps the given view and binds no data. EmptyAdapter creates one in
 * onCreateViewHolder.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class EmptyViewHolder extends RecyclerView.ViewHolder {
  @Override
  public final String toString() {
    return "null";
  }

  public EmptyViewHolder(View itemView) {
    super(itemView);
  }
}
