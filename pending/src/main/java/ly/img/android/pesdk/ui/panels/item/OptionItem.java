package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An entry of a tool's option list: an id that the tool acts on when the entry is clicked, a
 * title and an optional icon.
 */
public class OptionItem implements Parcelable, ly.img.android.pesdk.ui.adapter.a {

  public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {
    @Override
    public OptionItem createFromParcel(Parcel source) {
      return new OptionItem(source);
    }

    @Override
    public OptionItem[] newArray(int size) {
      return new OptionItem[size];
    }
  };

  private final int id;
  private final int titleRes;
  @Nullable
  private final ImageSource icon;

  public OptionItem(int id, int titleRes, @Nullable ImageSource icon) {
    this.id = id;
    this.titleRes = titleRes;
    this.icon = icon;
  }

  protected OptionItem(Parcel in) {
    // Read in the order writeToParcel writes.
    this.id = in.readInt();
    this.titleRes = in.readInt();
    this.icon = in.readParcelable(ImageSource.class.getClassLoader());
  }

  /**
   * @return the id of the option.
   */
  public int l() {
    return id;
  }

  /**
   * @return the string resource of the title.
   */
  public int getTitleRes() {
    return titleRes;
  }

  @Nullable
  public ImageSource getIcon() {
    return icon;
  }

  /**
   * @return the layout of the list entry.
   */
  public int c() {
    return R.layout.imgly_list_item_option;
  }

  /**
   * @return true if the entry can be selected in its list.
   */
  public boolean i() {
    return true;
  }

  /**
   * @return true if the entry keeps showing as selected after a click.
   */
  public boolean j() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(titleRes);
    dest.writeParcelable(icon, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return id == ((OptionItem) o).id;
  }

  @Override
  public int hashCode() {
    return id;
  }
}
