package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A quick option that acts once when clicked, such as add, delete or flip; it is never shown as
 * selected.
 */
public class ButtonItem extends OptionItem {
  public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
    @Override
    public ButtonItem createFromParcel(Parcel source) {
      return new ButtonItem(source);
    }

    @Override
    public ButtonItem[] newArray(int size) {
      return new ButtonItem[size];
    }
  };

  public ButtonItem(int id, int titleRes, @Nullable ImageSource icon) {
    super(id, titleRes, icon);
  }

  protected ButtonItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
