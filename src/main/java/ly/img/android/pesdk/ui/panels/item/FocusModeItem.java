/*
 * Focus-mode entry built from an id from 0 to 4. At construction the id picks the title and the
 * icon, and getFocusMode later maps the same id to a FocusSettings.MODE, so all three switches
 * must give each id the same meaning. For example, id 2 gives the mirrored title, the mirrored
 * icon and MODE.MIRRORED. Any other id throws a RuntimeException.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

public final class FocusModeItem extends OptionItem {
  public static final Creator<FocusModeItem> CREATOR = new Creator<FocusModeItem>() {
    @Override
    public FocusModeItem createFromParcel(Parcel source) {
      return new FocusModeItem(source);
    }

    @Override
    public FocusModeItem[] newArray(int size) {
      return new FocusModeItem[size];
    }
  };

  public FocusModeItem(int id) {
    // getTitleRes runs first, so an unsupported id throws before any ImageSource is created.
    super(id, getTitleRes(id), ImageSource.create(getIconRes(id)));
  }

  private static int getTitleRes(int id) {
    switch (id) {
      case 0:
        return R.string.pesdk_focus_title_disabled;
      case 1:
        return R.string.pesdk_focus_button_radial;
      case 2:
        return R.string.pesdk_focus_button_mirrored;
      case 3:
        return R.string.pesdk_focus_button_linear;
      case 4:
        return R.string.pesdk_focus_button_gaussian;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
  }

  private static int getIconRes(int id) {
    switch (id) {
      case 0:
        return R.drawable.imgly_icon_option_focus_none;
      case 1:
        return R.drawable.imgly_icon_option_focus_radial;
      case 2:
        return R.drawable.imgly_icon_option_focus_mirrored;
      case 3:
        return R.drawable.imgly_icon_option_focus_linear;
      case 4:
        return R.drawable.imgly_icon_option_focus_gaussian;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean keepsSelection() {
    // Always true, unlike TextColorItem and TextDesignInvertItem, which return false.
    return true;
  }

  public FocusSettings.MODE getFocusMode() {
    // Reads the id fixed at construction or restored from the parcel; the cases match the
    // constructor's title and icon mapping.
    switch (getId()) {
      case 0:
        return FocusSettings.MODE.NO_FOCUS;
      case 1:
        return FocusSettings.MODE.RADIAL;
      case 2:
        return FocusSettings.MODE.MIRRORED;
      case 3:
        return FocusSettings.MODE.LINEAR;
      case 4:
        return FocusSettings.MODE.GAUSSIAN;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
  }

  public FocusModeItem(Parcel in) {
    super(in);
  }
}
