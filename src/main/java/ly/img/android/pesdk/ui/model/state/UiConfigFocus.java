/*
 * Holds the focus tool's mode list and carries it across a Parcel. The default constructor fills
 * the list from a counting loop. The Parcel constructor reads the base settings and then the list,
 * in the order writeToParcel writes them.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.FocusModeItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This class is designed to store the focus modes the focus tool offers.
 */
public class UiConfigFocus extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigFocus> CREATOR = new Creator<UiConfigFocus>() {
    @Override
    public UiConfigFocus createFromParcel(Parcel in) {
      return new UiConfigFocus(in);
    }

    @Override
    public UiConfigFocus[] newArray(int size) {
      return new UiConfigFocus[size];
    }
  };

  /**
   * The focus modes, by default all five: none, radial, mirrored, linear and gaussian.
   */
  private DataSourceArrayList<FocusModeItem> focusModes;

  public UiConfigFocus() {
    super(0);
    focusModes = new DataSourceArrayList<FocusModeItem>();
    // The bound is inclusive, giving ids 0, 1, 2, 3 and 4, one item each, added in ascending
    // order.
    for (int id = 0; id <= 4; id++) {
      focusModes.add(new FocusModeItem(id));
    }
  }

  protected UiConfigFocus(Parcel in) {
    super(in);
    // Reads after super(in), matching writeToParcel, which writes the base state before this list.
    focusModes =
      DataSourceArrayList.createTypedDataSourceArrayList(in, FocusModeItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * @return the focus modes list.
   */
  public final DataSourceArrayList<FocusModeItem> getFocusModeList() {
    // Returns the field itself, so edits through it change the offered modes.
    return focusModes;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Must stay the last write, since the constructor reads the list last.
    dest.writeList(focusModes);
  }
}
