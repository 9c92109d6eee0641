/*
 * Binds a text design entry to a list cell. The image view, if the layout has one, gets the
 * entry's icon and an accessibility description. setSelectedState toggles the cell's selected
 * flag, and a click dispatches the selection and then the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The cell of a text design item: its preview image, titled for accessibility; a click selects it.
 */
@Keep
public class TextDesignViewHolder extends DataSourceListAdapter.DataSourceViewHolder<TextDesignItem, Void> implements View.OnClickListener {
  /**
   * Null when the layout has no view with the image id; bindData then leaves the cell as it is.
   */
  @Nullable
  private final ImageSourceView imageView;

  @Keep
  public TextDesignViewHolder(@NonNull View v) {
    super(v);
    imageView = v.findViewById(R.id.image);
    v.setOnClickListener(this);
  }

  @Override
  public void bindData(TextDesignItem item) {
    if (imageView != null) {
      imageView.setImageSource(item.getIcon());
      // A title resource of 0 means there is no title, so the entry's name is used instead.
      imageView.setContentDescription(item.getTitleRes() != 0 ? imageView.getResources().getString(item.getTitleRes()) : item.getName());
    }
  }

  @Override
  public void setSelectedState(boolean selected) {
    itemView.setSelected(selected);
  }

  @Override
  public void onClick(View v) {
    dispatchSelection();
    dispatchOnItemClick();
  }
}
