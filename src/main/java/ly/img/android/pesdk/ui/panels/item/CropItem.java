package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

public class CropItem extends AbstractIdItem {
  public static final Creator<CropItem> CREATOR = new Creator<CropItem>() {
    @Override
    public CropItem createFromParcel(Parcel source) {
      return new CropItem(source);
    }

    @Override
    public CropItem[] newArray(int size) {
      return new CropItem[size];
    }
  };

  /**
   * Default free-crop item with no explicit icon.
   */
  private CropItem() {
    super("imgly_crop_free", R.string.pesdk_transform_button_freeCrop);
  }

  /**
   * Creates the square 1:1 crop item; the argument is not used.
   */
  public CropItem(int variant) {
    super("imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop);
  }

  public CropItem(ImageSource imageSource) {
    super("imgly_crop_free", R.string.pesdk_transform_button_freeCrop, imageSource);
  }

  /**
   * Title and icon are null here; resolveName later derives a title from the crop config when the
   * name is null.
   */
  public CropItem(String name) {
    super(name, null, null);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return CropViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return !(this instanceof CropResetItem);
  }

  /**
   * @return true if the item shows its icon; an item without one shows the aspect of its crop
   * config instead.
   */
  public boolean hasIcon() {
    return getIcon() != null;
  }

  /**
   * @return the icon of the item as a bitmap of at most the given size, null when it has none.
   */
  @androidx.annotation.Nullable
  public android.graphics.Bitmap f(int size) {
    ImageSource icon = getIcon();
    return icon != null ? icon.getBitmap(size, size, true) : null;
  }

  /**
   * If the item has no name, sets one built from two values of the linked crop config joined with
   * " : "; returns the superclass name afterwards.
   */
  public String resolveName(ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.CropConfig> cropConfigSource) {
    String name = this.getName();
    if (name == null) {
      ly.img.android.pesdk.backend.model.config.CropConfig cropConfig = l(cropConfigSource);
      if (cropConfig != null) {
        setName(cropConfig.getWidth() + " : " + cropConfig.getHeight());
      }
    }
    // Still returns null when the name was null and no crop config could be resolved.
    return super.getName();
  }

  public CropItem(Parcel in) {
    super(in);
  }

  public CropItem(String name, int titleRes, ImageSource imageSource) {
    super(name, titleRes, imageSource);
  }

  public CropItem(String name, String title, ImageSource imageSource) {
    super(name, title, imageSource);
  }
}
