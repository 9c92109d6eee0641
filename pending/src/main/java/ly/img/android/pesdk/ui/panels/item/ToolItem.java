package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An entry of the main menu: the id of the tool it opens, its title and its icon.
 */
public class ToolItem extends AbstractIdItem {
  public static final Creator<ToolItem> CREATOR = new Creator<ToolItem>() {
    @Override
    public ToolItem createFromParcel(Parcel source) {
      return new ToolItem(source);
    }

    @Override
    public ToolItem[] newArray(int size) {
      return new ToolItem[size];
    }
  };

  public ToolItem(@NonNull String toolId, int titleRes, @Nullable ImageSource icon) {
    super(toolId, titleRes, icon);
  }

  protected ToolItem(Parcel in) {
    super(in);
  }

  @Override
  public int c() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
