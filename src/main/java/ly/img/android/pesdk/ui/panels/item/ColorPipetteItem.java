/*
 * List entry for a color picked with the pipette, drawn as a one-pixel bitmap of that color. Its
 * ColorSettings, a ColorConfig that stores its own color value, is held by the parent and mirrored
 * in a field. setColor writes into that object, and getColorConfig, equals, hashCode and f all
 * read from it. The pipette coordinates are plain fields that stay -1 until they are set.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

public final class ColorPipetteItem extends ColorOptionItem {

  /**
   * This initializer runs after the parent constructor, so it captures whichever config the parent
   * holds: the ColorSettings(0) from the no-argument constructor, or the one rebuilt from the
   * parcel. The cast needs that config to be a ColorSettings.
   */
  private ColorSettings colorSettings = (ColorSettings) super.getColorConfig();
  public static final Creator<ColorPipetteItem> CREATOR = new Creator<ColorPipetteItem>() {
    @Override
    public ColorPipetteItem createFromParcel(Parcel source) {
      return new ColorPipetteItem(source);
    }

    @Override
    public ColorPipetteItem[] newArray(int size) {
      return new ColorPipetteItem[size];
    }
  };
  private float pipetteX = -1;
  private float pipetteY = -1;

  public ColorPipetteItem() {
    super(R.string.pesdk_common_title_pipettableColor, new ColorSettings(0));
  }

  protected ColorPipetteItem(Parcel source) {
    super(source);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_color_pipette;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode both depend on the mutable color, so calling setColor on an item kept
    // in a hash-based collection changes its hash.
    return o instanceof ColorPipetteItem && colorSettings.equals(((ColorPipetteItem) o).colorSettings);
  }

  @Override
  public Bitmap f(int index) {
    int[] dot = new int[]{colorSettings.getColor()};
    // Width and height are 1, holding the single color entry; ARGB_8888 keeps the alpha byte.
    return Bitmap.createBitmap(dot, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  @Override
  public int hashCode() {
    return colorSettings.hashCode();
  }

  @Override
  public ly.img.android.pesdk.backend.model.config.ColorConfig getColorConfig() {
    return colorSettings;
  }

  public float getPipetteX() {
    return pipetteX;
  }

  public float getPipetteY() {
    return pipetteY;
  }

  /**
   * True once both pipette coordinates have been set to non-negative values.
   */
  public boolean hasPipettePosition() {
    return pipetteX >= 0 && pipetteY >= 0;
  }

  public void setColor(int color) {
    // Writes into the shared ColorSettings, so getColorConfig and f report the new color right
    // away.
    colorSettings.setColorValue(color);
  }

  public void setPipetteX(float pipetteX) {
    this.pipetteX = pipetteX;
  }

  public void setPipetteY(float pipetteY) {
    this.pipetteY = pipetteY;
  }

  public static final class ColorSettings extends ly.img.android.pesdk.backend.model.config.ColorConfig {
    /**
     * Returned by getColor in place of the color given to the ColorConfig constructor; it stays 0
     * until setColorValue is called.
     */
    private int colorValue;
    public static final Creator<ColorSettings> CREATOR = new Creator<ColorSettings>() {
      @Override
      public ColorSettings createFromParcel(Parcel source) {
        return new ColorSettings(source);
      }

      @Override
      public ColorSettings[] newArray(int size) {
        return new ColorSettings[size];
      }
    };

    protected ColorSettings(Parcel source) {
      super(source);
      // Parent fields are read first and then the color, the same order writeToParcel writes them.
      colorValue = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(colorValue);
    }

    @Override
    public int getColor() {
      return colorValue;
    }

    public void setColorValue(int color) {
      this.colorValue = color;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // Equality requires the exact same class, equal parent state and the same color value.
      return o != null
          && getClass() == o.getClass()
          && super.equals(o)
          && colorValue == ((ColorSettings) o).colorValue;
    }

    public ColorSettings(int color) {
      super(color);
    }
  }
}
