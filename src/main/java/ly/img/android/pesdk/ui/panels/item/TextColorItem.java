/*
 * Text option whose icon is composed from a background/fill image pair and a color index. The
 * palette type passed to the constructor is also the option id. Types 3 (text color) and 4
 * (background color) from TextOptionItem each pick their own pair. setColorIndex changes what
 * f(int) and getIconBitmap compose. Both the index and the pair are parcelled after the parent
 * state.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class TextColorItem extends TextOptionItem {
  private int colorIndex;
  private ly.img.android.pesdk.utils.ImageSourcePair colorPair;
  public static final Creator<TextColorItem> CREATOR = new Creator<TextColorItem>() {
    @Override
    public TextColorItem createFromParcel(Parcel source) {
      return new TextColorItem(source);
    }

    @Override
    public TextColorItem[] newArray(int size) {
      return new TextColorItem[size];
    }
  };

  public TextColorItem(int textPaletteType) {
    super(textPaletteType);
    colorIndex = 0;
    switch (textPaletteType) {
      case 3:
        colorPair = new ly.img.android.pesdk.utils.ImageSourcePair(
            ImageSource.create(R.drawable.imgly_icon_option_text_color_bg),
            ImageSource.create(R.drawable.imgly_icon_option_text_color_fill)
        );
        break;
      case 4:
        colorPair = new ly.img.android.pesdk.utils.ImageSourcePair(
            ImageSource.create(R.drawable.imgly_icon_option_text_background_color_bg),
            ImageSource.create(R.drawable.imgly_icon_option_text_background_color_fill)
        );
        break;
    }
  }

  protected TextColorItem(Parcel source) {
    super(source);
    this.colorIndex = source.readInt();
    this.colorPair = source.readParcelable(ly.img.android.pesdk.utils.ImageSourcePair.class.getClassLoader());
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  @Nullable
  public Bitmap getIconBitmap() {
    // Routes the icon through the composed pair instead of the parent's plain icon lookup.
    return f(0);
  }

  public int g() {
    // Returns 0 whatever the state of the item.
    return 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean keepsSelection() {
    return false;
  }

  @Override
  public Bitmap f(int i) {
    // The argument is ignored; the stored colorIndex is handed to the pair to compose the bitmap.
    return colorPair.compose(colorIndex);
  }

  public void setColorIndex(int colorIndex) {
    this.colorIndex = colorIndex;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The order must match the parcel constructor: the index first, then the pair.
    dest.writeInt(colorIndex);
    dest.writeParcelable(colorPair, flags);
  }
}
