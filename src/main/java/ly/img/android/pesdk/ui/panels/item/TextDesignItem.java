/*
 * Selectable text-design entry with a string identifier, a title resource and a preview image. It
 * is listed with the text-design layout and bound through TextDesignViewHolder. The parcel
 * constructor passes straight to AbstractIdItem, so no extra state is written.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.TextDesignViewHolder;

public final class TextDesignItem extends AbstractIdItem {
  public static final Creator<TextDesignItem> CREATOR = new Creator<TextDesignItem>() {
    @Override
    public TextDesignItem createFromParcel(Parcel parcel) {
      return new TextDesignItem(parcel);
    }

    @Override
    public TextDesignItem[] newArray(int i) {
      return new TextDesignItem[i];
    }
  };

  @Override
  public boolean isSelectable() {
    // Always selectable, unlike TextOptionItem, whose final isSelectable returns false.
    return true;
  }

  public TextDesignItem(String identifier, int nameId, ImageSource preview) {
    super(identifier, nameId, preview);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_text_design;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return TextDesignViewHolder.class;
  }

  public TextDesignItem(Parcel parcel) {
    super(parcel);
  }
}
