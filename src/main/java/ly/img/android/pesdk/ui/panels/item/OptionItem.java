package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * An entry of a tool's option list: an id that the tool acts on when the entry is clicked, a
 * title and an optional icon.
 */
public class OptionItem implements Parcelable, ly.img.android.pesdk.ui.adapter.DataSourceInterface {

  public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {
    @Override
    public OptionItem createFromParcel(Parcel source) {
      return new OptionItem(source);
    }

    @Override
    public OptionItem[] newArray(int size) {
      return new OptionItem[size];
    }
  };

  private final int id;
  private final int titleRes;
  @Nullable
  private final ImageSource icon;

  public OptionItem(int id, int titleRes, @Nullable ImageSource icon) {
    this.id = id;
    this.titleRes = titleRes;
    this.icon = icon;
  }

  protected OptionItem(Parcel in) {
    // Read in the order writeToParcel writes.
    this.id = in.readInt();
    this.titleRes = in.readInt();
    this.icon = in.readParcelable(ImageSource.class.getClassLoader());
  }

  /**
   * @return the id of the option.
   */
  public int getId() {
    return id;
  }

  /**
   * @return the string resource of the title.
   */
  public int getTitleRes() {
    return titleRes;
  }

  @Nullable
  public ImageSource getIcon() {
    return icon;
  }

  /**
   * @return the layout of the list entry.
   */
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  /**
   * @return the view holder class that binds the list entry.
   */
  @Override
  @NonNull
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return OptionViewHolder.class;
  }

  /**
   * @return true if the entry can be selected in its list.
   */
  public boolean isSelectable() {
    return true;
  }

  /**
   * @return true if the entry keeps showing as selected after a click.
   */
  public boolean keepsSelection() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(titleRes);
    dest.writeParcelable(icon, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return id == ((OptionItem) o).id;
  }

  @Override
  public int hashCode() {
    return id;
  }

  /**
   * The row of an option shows its title and icon; a click reports the option and, for options
   * that stay selected, selects it.
   */
  public static class OptionViewHolder extends DataSourceListAdapter.DataSourceViewHolder<OptionItem, Void> implements View.OnClickListener {
    @Nullable
    private final TextView labelView;
    @Nullable
    private final ImageSourceView iconView;

    public OptionViewHolder(@NonNull View v) {
      super(v);
      labelView = v.findViewById(R.id.label);
      iconView = v.findViewById(R.id.icon);
      v.setOnClickListener(this);
    }

    @Override
    public void bindData(OptionItem item) {
      if (labelView != null) {
        labelView.setText(item.getTitleRes());
      }
      if (iconView != null) {
        iconView.setImageSource(item.getIcon());
      }
    }

    @Override
    public void setSelectedState(boolean selected) {
      itemView.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
      OptionItem item = getItem();
      if (item != null && item.keepsSelection()) {
        dispatchSelection();
      }
      dispatchOnItemClick();
    }
  }
}
