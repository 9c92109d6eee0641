/*
 * Text-alignment option whose icon follows the current Paint.Align value. The constructor preloads
 * one ImageSource per Align constant into an array indexed by ordinal. f(int) then picks the entry
 * for the current alignment, so setAlignment changes the shown icon without building a new source.
 * Parcelling writes the parent state, the alignment ordinal and the icon array, and the parcel
 * constructor reads them back in that order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class AlignOptionItem extends TextOptionItem {
  public static final Creator<AlignOptionItem> CREATOR = new Creator<AlignOptionItem>() {
    @Override
    public AlignOptionItem createFromParcel(Parcel source) {
      return new AlignOptionItem(source);
    }

    @Override
    public AlignOptionItem[] newArray(int size) {
      return new AlignOptionItem[size];
    }
  };
  private Paint.Align alignment;

  private ImageSource[] alignIcons;

  public AlignOptionItem(@NonNull Paint.Align align) {
    // Id 5 is the alignment option in TextOptionItem, which supplies the alignment title.
    super(5);
    this.alignment = align;
    alignIcons = new ImageSource[Paint.Align.values().length];

    for (Paint.Align alignVariant : Paint.Align.values()) {
      // Each Align constant needs a case in getIconResFromAlign, or construction throws here.
      alignIcons[alignVariant.ordinal()] = ImageSource.create(getIconResFromAlign(alignVariant));
    }
  }

  protected AlignOptionItem(Parcel source) {
    super(source);
    int tmpAlignment = source.readInt();
    // -1 restores null, mirroring writeToParcel; any other value is an ordinal, e.g. 2 gives the
    // third constant.
    this.alignment = tmpAlignment == -1 ? null : Paint.Align.values()[tmpAlignment];
    this.alignIcons = source.createTypedArray(ImageSource.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Bitmap f(int i) {
    // The argument is ignored; only the current alignment matters.
    return alignIcons[alignment.ordinal()].getBitmap();
  }

  public void setAlignment(@NonNull Paint.Align alignment) {
    this.alignment = alignment;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.alignment == null ? -1 : this.alignment.ordinal());
    dest.writeTypedArray(this.alignIcons, flags);
  }

  private static int getIconResFromAlign(Paint.Align align) {
    switch (align) {
      case LEFT:
        return R.drawable.imgly_icon_option_align_left_normal;
      case RIGHT:
        return R.drawable.imgly_icon_option_align_right_normal;
      case CENTER:
        return R.drawable.imgly_icon_option_align_center_normal;
    }

    throw new RuntimeException("Unsupported align");
  }

}
