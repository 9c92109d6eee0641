package ly.img.android.pesdk.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * An entry of a list shown by {@link DataSourceListAdapter}: the layout of its row and the view holder class that
 * binds it.
 */
public interface DataSourceInterface {

  /**
   * @return the layout of the list row.
   */
  @LayoutRes
  int getLayout();

  /**
   * @return the view holder class that binds the row; it is built through its (View) constructor.
   */
  @NonNull
  Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass();

  /**
   * @return true if the entry can be selected in its list.
   */
  default boolean isSelectable() {
    return true;
  }
}
