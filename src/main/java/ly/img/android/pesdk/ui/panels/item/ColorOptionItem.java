package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.model.config.ColorConfig;

/**
 * An entry of a color list: a color and the string resource of its name.
 */
public class ColorOptionItem implements Parcelable, ly.img.android.pesdk.ui.adapter.DataSourceInterface {

  public static final Creator<ColorOptionItem> CREATOR = new Creator<ColorOptionItem>() {
    @Override
    public ColorOptionItem createFromParcel(Parcel source) {
      return new ColorOptionItem(source);
    }

    @Override
    public ColorOptionItem[] newArray(int size) {
      return new ColorOptionItem[size];
    }
  };

  private final int titleRes;
  private final ColorConfig color;

  public ColorOptionItem(int titleRes, @NonNull ColorConfig color) {
    this.titleRes = titleRes;
    this.color = color;
  }

  protected ColorOptionItem(Parcel in) {
    // Read in the order writeToParcel writes.
    this.titleRes = in.readInt();
    this.color = in.readParcelable(ColorConfig.class.getClassLoader());
  }

  /**
   * @return the color of the entry.
   */
  public ColorConfig getColorConfig() {
    return color;
  }

  /**
   * @return the string resource of the color's name.
   */
  public int getTitleRes() {
    return titleRes;
  }

  /**
   * @return the layout of the list entry.
   */
  public int getLayout() {
    return R.layout.imgly_list_item_color;
  }

  /**
   * @return the view holder that shows the color.
   */
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ly.img.android.pesdk.ui.viewholder.ColorViewHolder.class;
  }

  /**
   * @return a one pixel bitmap of the color, which the entry shows stretched.
   */
  public Bitmap f(int index) {
    int[] dot = new int[]{getColorConfig().getColor()};
    return Bitmap.createBitmap(dot, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(titleRes);
    dest.writeParcelable(color, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return color.equals(((ColorOptionItem) o).color);
  }

  @Override
  public int hashCode() {
    return color.hashCode();
  }
}
