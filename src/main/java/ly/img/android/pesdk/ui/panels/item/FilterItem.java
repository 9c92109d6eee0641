/*
 * Selectable filter entry keyed by an identifier and a title resource. Its layout depends on the
 * list flavor: the folder sub-item flavor gets its own layout, and every other flavor gets the
 * plain filter layout that getLayout also returns.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public final class FilterItem extends AbstractIdItem {
  public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
    @Override
    public FilterItem createFromParcel(Parcel source) {
      return new FilterItem(source);
    }

    @Override
    public FilterItem[] newArray(int size) {
      return new FilterItem[size];
    }
  };

  public FilterItem(String identifier, int nameId) {
    super(identifier, nameId);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_filter;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ImageFilterViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  public int getLayoutForFlavor(String flavor) {
    // flavor must be non-null, since equals is called on it; "FLAVOR_OPTION_LIST_FOLDER_SUBITEM"
    // selects the sub-item layout.
    if (flavor.equals("FLAVOR_OPTION_LIST_FOLDER_SUBITEM")) {
      return R.layout.imgly_list_item_filter_folder_subitem;
    }
    return R.layout.imgly_list_item_filter;
  }

  public FilterItem(Parcel in) {
    super(in);
  }
}
