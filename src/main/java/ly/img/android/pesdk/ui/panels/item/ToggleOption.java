package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option that is switched on or off, such as undo and redo, which the tool enables while there
 * is something to undo or redo.
 */
public class ToggleOption extends OptionItem {

  public static final Creator<ToggleOption> CREATOR = new Creator<ToggleOption>() {
    @Override
    public ToggleOption createFromParcel(Parcel source) {
      return new ToggleOption(source);
    }

    @Override
    public ToggleOption[] newArray(int size) {
      return new ToggleOption[size];
    }
  };

  private boolean enabled = true;

  public ToggleOption(int id, int titleRes, @Nullable ImageSource icon) {
    super(id, titleRes, icon);
  }

  /**
   * @param iconRes the drawable of the icon, or 0 for none.
   */
  public ToggleOption(int id, int titleRes, @DrawableRes int iconRes) {
    this(id, titleRes, iconRes != 0 ? ImageSource.create(iconRes) : null);
  }

  protected ToggleOption(Parcel in) {
    super(in);
    this.enabled = in.readByte() != 0;
  }

  /**
   * Switches the option on or off.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte(enabled ? (byte) 1 : (byte) 0);
  }
}
