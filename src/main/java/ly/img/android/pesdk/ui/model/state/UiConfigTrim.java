/*
 * Settings block of the trim tool that has no fields of its own. It parcels only the superclass
 * state and reports that it cannot be reverted.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * This class is the settings block of the trim tool.
 */
public class UiConfigTrim extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigTrim> CREATOR = new Creator<UiConfigTrim>() {
    @Override
    public UiConfigTrim createFromParcel(Parcel in) {
      return new UiConfigTrim(in);
    }

    @Override
    public UiConfigTrim[] newArray(int size) {
      return new UiConfigTrim[size];
    }
  };

  public UiConfigTrim() {
    super(0);
  }

  /**
   * Only the superclass state is read, matching the inherited writeToParcel, which this class does
   * not override.
   */
  protected UiConfigTrim(Parcel in) {
    super(in);
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
