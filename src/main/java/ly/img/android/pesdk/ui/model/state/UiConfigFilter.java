/*
 * Settings block holding the filter tool's list of id items. The list starts empty and is filled
 * through setItems. Parceling writes and reads the list after the superclass state.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * This class is designed to store the items of the filter tool.
 */
public class UiConfigFilter extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigFilter> CREATOR = new Creator<UiConfigFilter>() {
    @Override
    public UiConfigFilter createFromParcel(Parcel in) {
      return new UiConfigFilter(in);
    }

    @Override
    public UiConfigFilter[] newArray(int size) {
      return new UiConfigFilter[size];
    }
  };

  /**
   * The filter options.
   */
  private DataSourceIdItemList<AbstractIdItem> items = new DataSourceIdItemList<AbstractIdItem>();

  /**
   * Creates a new settings block.
   */
  public UiConfigFilter() {
    super(0);
  }

  protected UiConfigFilter(Parcel in) {
    super(in);
    // The empty list from the field initializer is replaced by the one read here, in the same
    // order writeToParcel used.
    items =
      DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * The filter options list.
   *
   * @return The {@link DataSourceIdItemList} of {@link AbstractIdItem}
   */
  public final DataSourceIdItemList<AbstractIdItem> getItems() {
    return items;
  }

  public final void setItems(DataSourceIdItemList filterList) {
    // The parameter is a raw type. The contents go into the existing list through set instead of
    // reassigning the field, so a list object returned earlier by getItems stays the one in use.
    items.set(filterList);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Read back in the parcel constructor by createTypedDataSourceIdItemList using
    // AbstractIdItem's class loader.
    dest.writeList(items);
  }
}
