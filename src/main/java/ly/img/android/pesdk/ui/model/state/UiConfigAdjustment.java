package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem;
import ly.img.android.pesdk.ui.panels.item.AdjustmentItem;
import ly.img.android.pesdk.ui.panels.item.SpacerItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This class is designed to store the items and actions of the adjustment tool.
 */
public class UiConfigAdjustment extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigAdjustment> CREATOR = new Creator<UiConfigAdjustment>() {
    @Override
    public UiConfigAdjustment createFromParcel(Parcel in) {
      return new UiConfigAdjustment(in);
    }

    @Override
    public UiConfigAdjustment[] newArray(int size) {
      return new UiConfigAdjustment[size];
    }
  };

  /**
   * The adjustment options.
   */
  private DataSourceArrayList<AdjustmentItem> items;
  private DataSourceArrayList<OptionItem> actions;

  /**
   * Creates a new settings block and add default items and actions to this block.
   */
  public UiConfigAdjustment() {
    super(0);
    // Default order of the adjustment list, with reset first; the first number of each item is the
    // id that getItemById matches.
    items = new DataSourceArrayList<AdjustmentItem>();
    items.add(new AdjustmentItem(14, R.string.pesdk_adjustments_button_reset, ImageSource.create(R.drawable.imgly_icon_reset)));
    items.add(new AdjustmentItem(7, R.string.pesdk_adjustments_button_brightnessTool, ImageSource.create(R.drawable.imgly_icon_option_brightness)));
    items.add(new AdjustmentItem(5, R.string.pesdk_adjustments_button_contrastTool, ImageSource.create(R.drawable.imgly_icon_option_contrast)));
    items.add(new AdjustmentItem(6, R.string.pesdk_adjustments_button_saturationTool, ImageSource.create(R.drawable.imgly_icon_option_saturation)));
    items.add(new AdjustmentItem(4, R.string.pesdk_adjustments_button_clarityTool, ImageSource.create(R.drawable.imgly_icon_option_clarity)));
    items.add(new AdjustmentItem(11, R.string.pesdk_adjustments_button_shadowTool, ImageSource.create(R.drawable.imgly_icon_option_shadow)));
    items.add(new AdjustmentItem(9, R.string.pesdk_adjustments_button_highlightTool, ImageSource.create(R.drawable.imgly_icon_option_highlight)));
    items.add(new AdjustmentItem(10, R.string.pesdk_adjustments_button_exposureTool, ImageSource.create(R.drawable.imgly_icon_option_exposure)));
    items.add(new AdjustmentItem(3, R.string.pesdk_adjustments_button_gammaTool, ImageSource.create(R.drawable.imgly_icon_option_gamma)));
    items.add(new AdjustmentItem(12, R.string.pesdk_adjustments_button_blacksTool, ImageSource.create(R.drawable.imgly_icon_option_blacks)));
    items.add(new AdjustmentItem(13, R.string.pesdk_adjustments_button_whitesTool, ImageSource.create(R.drawable.imgly_icon_option_whites)));
    items.add(new AdjustmentItem(8, R.string.pesdk_adjustments_button_temperatureTool, ImageSource.create(R.drawable.imgly_icon_option_tempature)));
    items.add(new AdjustmentItem(15, R.string.pesdk_adjustments_button_sharpnessTool, ImageSource.create(R.drawable.imgly_icon_option_sharpness)));

    // The spacer comes before undo and redo, with action ids 0 and 1.
    actions = new DataSourceArrayList<OptionItem>();
    actions.add(new SpacerItem());
    actions.add(new ImageOptionItem(0, R.drawable.imgly_icon_undo));
    actions.add(new ImageOptionItem(1, R.drawable.imgly_icon_redo));
  }

  protected UiConfigAdjustment(Parcel in) {
    super(in);
    // Reads items before actions, the same order writeToParcel writes them.
    items =
      DataSourceArrayList.createTypedDataSourceArrayList(in, AdjustmentItem.class.getClassLoader());
    actions =
      DataSourceArrayList.createTypedDataSourceArrayList(in, OptionItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * Type safe way to get an item from {@link #getItems()} by an identifier value.
   *
   * @param id the identifier value of the item that you want to get
   * @return null if the identifier not exist in the {@link #getItems()} or the item with the identifier id.
   */
  public final AdjustmentItem getItemById(int id) {
    // Linear search that returns the first item with the id, or null when no item has it,
    // including on an empty list.
    for (AdjustmentItem item : items) {
      if (item.getId() == id)
        return item;
    }
    return null;
  }

  /**
   * The adjustment options list.
   *
   * @return The {@link DataSourceArrayList} of {@link AdjustmentItem}
   */
  public final DataSourceArrayList<AdjustmentItem> getItems() {
    // Returns the live list, so changes made by callers go straight into this settings block.
    return items;
  }

  /**
   * The actions list.
   *
   * @return The {@link DataSourceArrayList} of {@link OptionItem}
   */
  public final DataSourceArrayList<OptionItem> getActions() {
    return actions;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The order here must match the Parcel constructor: items first, then actions.
    dest.writeList(items);
    dest.writeList(actions);
  }
}
