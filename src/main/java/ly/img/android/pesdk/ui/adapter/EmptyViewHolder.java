/*
 * A minimal view holder that wraps any given view and whose string form is the literal text null.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class EmptyViewHolder extends RecyclerView.ViewHolder {
    @Override
    public final String toString() {
        return "null";
    }

    public EmptyViewHolder(View view) {
        super(view);
    }
}
