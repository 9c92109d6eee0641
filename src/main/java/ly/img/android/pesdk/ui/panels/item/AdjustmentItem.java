package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option of the adjustment tool: its id is the seek mode the tool drives, and it carries the
 * range of the tool's slider for that mode (-1 to 1 unless set otherwise).
 */
public class AdjustmentItem extends OptionItem {

  public static final Creator<AdjustmentItem> CREATOR = new Creator<AdjustmentItem>() {
    @Override
    public AdjustmentItem createFromParcel(Parcel source) {
      return new AdjustmentItem(source);
    }

    @Override
    public AdjustmentItem[] newArray(int size) {
      return new AdjustmentItem[size];
    }
  };

  private float minValue = -1f;
  private float maxValue = 1f;

  public AdjustmentItem(int id, int titleRes, @Nullable ImageSource icon) {
    super(id, titleRes, icon);
  }

  protected AdjustmentItem(Parcel in) {
    super(in);
    // Read in the order writeToParcel writes.
    this.minValue = in.readFloat();
    this.maxValue = in.readFloat();
  }

  /**
   * @return the lowest value of the slider for this option.
   */
  public float getMinValue() {
    return minValue;
  }

  /**
   * @return the highest value of the slider for this option.
   */
  public float getMaxValue() {
    return maxValue;
  }

  /**
   * @return the name the option is logged by; the title is a string resource, so the option is
   * named by its id.
   */
  public String getName() {
    return "adjustment option " + getId();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeFloat(minValue);
    dest.writeFloat(maxValue);
  }
}
