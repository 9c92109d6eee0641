/*
 * A RecyclerView adapter that always reports zero items, so a list bound to it shows nothing. If
 * asked for a holder anyway, it wraps the parent in an EmptyViewHolder.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyAdapter extends RecyclerView.Adapter {
    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EmptyViewHolder(viewGroup);
    }
}
