/*
 * Holds the brush tool's colour choices and carries them across a Parcel. The default constructor
 * puts the pipette item at index 0 and fifteen titled colour entries after it. The Parcel
 * constructor replaces that list with the one read after the base settings, in the order
 * writeToParcel writes them.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.model.config.ColorConfig;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This class is designed to store the colors the brush tool offers: the pipette first, then the
 * editor's color palette.
 */
public class UiConfigBrush extends Settings<ImglySettings.Event> implements Parcelable {
  /**
   * Android uses this static CREATOR to rebuild the config from a Parcel; createFromParcel hands
   * the Parcel to the protected constructor.
   */
  public static final Creator<UiConfigBrush> CREATOR = new Creator<UiConfigBrush>() {
    @Override
    public UiConfigBrush createFromParcel(Parcel in) {
      return new UiConfigBrush(in);
    }

    @Override
    public UiConfigBrush[] newArray(int size) {
      return new UiConfigBrush[size];
    }
  };

  private DataSourceArrayList<ColorOptionItem> colorList;

  public UiConfigBrush() {
    super(0);
    colorList = new DataSourceArrayList<ColorOptionItem>();
    // Added before any colour, so the pipette sits at index 0 and the palette entries fill indices
    // 1 to 15.
    colorList.add(new ColorPipetteItem());
    // Each entry pairs a title string resource with a ColorConfig built from a packed colour int;
    // nothing checks for duplicates, so adding the same colour twice gives two entries.
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_whiteColor, new ColorConfig(0xffffffff)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_grayColor, new ColorConfig(0xff7d7d7d)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_blackColor, new ColorConfig(0xff000000)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_lightBlueColor, new ColorConfig(0xff66ccff)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_blueColor, new ColorConfig(0xff6686ff)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_purpleColor, new ColorConfig(0xff8666ff)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_orchidColor, new ColorConfig(0xffbd67e3)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_pinkColor, new ColorConfig(0xffff65cb)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_redColor, new ColorConfig(0xffe75050)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_orangeColor, new ColorConfig(0xfff28855)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_goldColor, new ColorConfig(0xfffecc66)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_yellowColor, new ColorConfig(0xfffff763)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_oliveColor, new ColorConfig(0xffcbff65)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_greenColor, new ColorConfig(0xff9cef96)));
    colorList.add(new ColorOptionItem(R.string.pesdk_common_title_aquamarinColor, new ColorConfig(0xff54ffea)));
  }

  protected UiConfigBrush(Parcel in) {
    super(in);
    // Must come after super(in): the list follows the base settings in the Parcel, as
    // writeToParcel writes it.
    colorList =
      DataSourceArrayList.createTypedDataSourceArrayList(in, ColorOptionItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * @return the brush colors.
   */
  public final DataSourceArrayList<ColorOptionItem> getColorList() {
    // Returns the field itself, not a copy, so changes made through it change the offered colours.
    return colorList;
  }

  @Override
  public final int describeContents() {
    // 0 tells Android the Parcel content holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The list is written last, so it must also be read last, in the Parcel constructor.
    dest.writeList(colorList);
  }
}
