/*
 * Quick option with id 0 that toggles the inverted look of a text design. setInverted flips a
 * flag, and f(int) returns the enabled icon while the flag is set and the disabled one otherwise.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class TextDesignInvertItem extends QuickOptionItem {
  private ImageSource enabledIcon;
  private ImageSource disabledIcon;

  private boolean inverted;

  public static final Creator<TextDesignInvertItem> CREATOR = new Creator<TextDesignInvertItem>() {
    @Override
    public TextDesignInvertItem createFromParcel(Parcel parcel) {
      return new TextDesignInvertItem(parcel);
    }

    @Override
    public TextDesignInvertItem[] newArray(int i) {
      return new TextDesignInvertItem[i];
    }
  };

  {
    // This initializer runs after the QuickOptionItem constructor in both constructors. Because
    // inverted is not parcelled, a rebuilt item starts not inverted.
    enabledIcon = ImageSource.create(R.drawable.imgly_icon_option_text_design_inverted_enabled);
    disabledIcon = ImageSource.create(R.drawable.imgly_icon_option_text_design_inverted_disabled);
    inverted = false;
  }

  @Override
  public boolean keepsSelection() {
    return false;
  }

  public TextDesignInvertItem() {
    super(0);
  }

  protected TextDesignInvertItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Bitmap f(int i) {
    ImageSource imageSource = inverted ? enabledIcon : disabledIcon;
    return imageSource.getBitmap();
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }
}
