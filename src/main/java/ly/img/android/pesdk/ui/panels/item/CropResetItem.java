/*
 * Crop list entry with a fixed name, the reset title and the reset icon. It adds no state of its
 * own, so parcelling is left entirely to CropItem.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Reset entry for the crop list; CropItem.isSelectable() returns false for it, so it never stays selected.
 */
public final class CropResetItem extends CropItem {
  public static final Creator<CropResetItem> CREATOR = new Creator<CropResetItem>() {
    @Override
    public CropResetItem createFromParcel(Parcel source) {
      return new CropResetItem(source);
    }

    @Override
    public CropResetItem[] newArray(int size) {
      return new CropResetItem[size];
    }
  };

  public CropResetItem() {
    // Passing an icon makes CropItem.hasIcon true, so the icon is shown instead of an aspect
    // label.
    super("imgly_crop_reset", R.string.pesdk_transform_button_resetCrop, ImageSource.create(R.drawable.imgly_icon_reset));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public CropResetItem(Parcel in) {
    super(in);
  }
}
