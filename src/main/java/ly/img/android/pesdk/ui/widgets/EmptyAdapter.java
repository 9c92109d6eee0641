/*
 * Placeholder RecyclerView adapter that reports zero items, so a list that uses it lays out no
 * rows. VerticalListView installs it at construction, so the list has an adapter before callers
 * set their own.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class EmptyAdapter extends RecyclerView.Adapter {

  public EmptyAdapter() {
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new EmptyViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
