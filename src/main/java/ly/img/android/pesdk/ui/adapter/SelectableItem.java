/*
 * Contract for parcelable list items that can attach to a view, report enabled and selected state,
 * and name the view holder class that displays them.
 */
package ly.img.android.pesdk.ui.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public interface SelectableItem extends Parcelable {
    void attachToView(View view);

    @NonNull
    Class<? extends DataSourceListAdapter.DataSourceViewHolder> getSettingsClass();

    int indexOfKey(String key);

    boolean isEnabled();

    boolean isSelected();

    void setSelected(boolean selected);
}
