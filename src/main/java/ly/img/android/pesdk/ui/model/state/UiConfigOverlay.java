/*
 * Settings block for the overlay tool holding two lists: overlays, which stay empty until setItems
 * fills them, and blend modes. The no-arg constructor presets nine blend modes, from normal to
 * color burn. Both lists go into the parcel after the superclass state, overlays first, and the
 * parcel constructor reads them back in that order using each item type's class loader.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.BlendModeItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * This class is designed to store the overlays and blend modes of the overlay tool.
 */
public class UiConfigOverlay extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigOverlay> CREATOR = new Creator<UiConfigOverlay>() {
    @Override
    public UiConfigOverlay createFromParcel(Parcel in) {
      return new UiConfigOverlay(in);
    }

    @Override
    public UiConfigOverlay[] newArray(int size) {
      return new UiConfigOverlay[size];
    }
  };
  /**
   * The available overlays.
   */
  private DataSourceIdItemList<OverlayItem> items = new DataSourceIdItemList<OverlayItem>();
  /**
   * Blend modes offered by the tool. The default constructor seeds this list; the parcel
   * constructor replaces it with what was written.
   */
  private DataSourceIdItemList<BlendModeItem> blendModes = new DataSourceIdItemList<BlendModeItem>();

  /**
   * Creates a new settings block and add the default blend modes to this block.
   */
  public UiConfigOverlay() {
    super(0);
    // The order of these adds sets the order of the entries in the list. Each entry pairs a label
    // string resource with the blend mode it applies.
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
  }

  /**
   * Field initializers run before this body, so the empty lists made there are replaced here. The
   * default blend modes are not added on this path, because only the no-arg constructor adds them.
   */
  protected UiConfigOverlay(Parcel in) {
    super(in);
    items =
      DataSourceIdItemList.createTypedDataSourceIdItemList(in, OverlayItem.class.getClassLoader());
    blendModes =
      DataSourceIdItemList.createTypedDataSourceIdItemList(in, BlendModeItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * The blending mode options list.
   *
   * @return The {@link DataSourceIdItemList} of {@link BlendModeItem}
   */
  public final DataSourceIdItemList<BlendModeItem> getBlendModes() {
    // Returns the live list, so entries changed through it are what writeToParcel writes.
    return blendModes;
  }

  /**
   * The available overlays to blend.
   *
   * @return The {@link DataSourceIdItemList} of {@link OverlayItem}
   */
  public final DataSourceIdItemList<OverlayItem> getItems() {
    return items;
  }

  public final void setItems(DataSourceIdItemList filterList) {
    // The parameter is a raw type. The contents are moved into the existing overlays list with
    // set, so the object returned by getItems stays the same.
    items.set(filterList);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Overlays must be written before blend modes to match the read order in the parcel
    // constructor.
    dest.writeList(items);
    dest.writeList(blendModes);
  }
}
