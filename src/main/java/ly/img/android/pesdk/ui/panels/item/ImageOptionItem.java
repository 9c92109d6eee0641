package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.DrawableRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Generic image option with explicit id, title and preview; unlike selectable list items it
 * reports isSelectable() as false.
 */
public final class ImageOptionItem extends OptionItem {

  @Override
  public boolean isSelectable() {
    return false;
  }

  public static final Creator<ImageOptionItem> CREATOR = new Creator<ImageOptionItem>() {
    @Override
    public ImageOptionItem createFromParcel(Parcel source) {
      return new ImageOptionItem(source);
    }

    @Override
    public ImageOptionItem[] newArray(int size) {
      return new ImageOptionItem[size];
    }
  };

  public ImageOptionItem(int id, int nameId, ImageSource preview) {
    super(id, nameId, preview);
  }

  /** An option shown by its icon alone, without a title. */
  public ImageOptionItem(int id, @DrawableRes int iconRes) {
    super(id, 0, ImageSource.create(iconRes));
  }

  public ImageOptionItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
