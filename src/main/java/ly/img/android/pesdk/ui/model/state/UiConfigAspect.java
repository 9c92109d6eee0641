/*
 * Builds the transform tool's aspect list for a new config and carries it across a Parcel. The
 * no-argument constructor fills the list in a fixed order. The Parcel constructor reads the base
 * settings first and then the list, the same order writeToParcel writes them.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.CropItem;
import ly.img.android.pesdk.ui.panels.item.CropResetItem;
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * This class is designed to store the aspects the transform tool offers: reset, the free and the
 * square crop, and the landscape/portrait pairs of the crop configs in AssetConfig, each pair one
 * toggling item.
 */
public class UiConfigAspect extends Settings<ImglySettings.Event> implements Parcelable {
  /**
   * Android looks up this static CREATOR to rebuild the config from a Parcel; newArray only sizes
   * an array, whose slots start as null.
   */
  public static final Creator<UiConfigAspect> CREATOR = new Creator<UiConfigAspect>() {
    @Override
    public UiConfigAspect createFromParcel(Parcel in) {
      return new UiConfigAspect(in);
    }

    @Override
    public UiConfigAspect[] newArray(int size) {
      return new UiConfigAspect[size];
    }
  };

  private DataSourceIdItemList<CropItem> aspectList;

  public UiConfigAspect() {
    super(0);
    // The order of the adds sets the list order: the reset item, the free item, the item built
    // from 0, then three toggle items, each wrapping two crop items.
    aspectList = new DataSourceIdItemList<CropItem>();
    aspectList.add(new CropResetItem());
    aspectList.add(new CropItem("imgly_crop_free"));
    aspectList.add(new CropItem(0));
    aspectList.add(new ToggleAspectItem(new CropItem("imgly_crop_16_9"), new CropItem("imgly_crop_9_16")));
    aspectList.add(new ToggleAspectItem(new CropItem("imgly_crop_4_3"), new CropItem("imgly_crop_3_4")));
    aspectList.add(new ToggleAspectItem(new CropItem("imgly_crop_3_2"), new CropItem("imgly_crop_2_3")));
  }

  protected UiConfigAspect(Parcel in) {
    super(in);
    // Reads after super(in) and reads exactly one list, because writeToParcel writes the base
    // state and then only this list.
    aspectList =
      DataSourceIdItemList.createTypedDataSourceIdItemList(in, CropItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * @return the aspect list.
   */
  public final DataSourceIdItemList<CropItem> getAspectList() {
    // Returns the field itself, so items added or removed through it change this config.
    return aspectList;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(aspectList);
  }
}
