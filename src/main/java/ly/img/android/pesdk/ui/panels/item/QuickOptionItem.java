/*
 * Quick-action entry (invert, bring to front, delete, undo, redo, add) identified by an id from 0
 * to 5. Two static switches pick a title and an icon from the id when the item is built.
 * getTitleRes throws for any other id and runs before getIconRes in the constructor, so the icon
 * default never covers an unknown id. getLayout is final, so subclasses such as
 * TextDesignInvertItem share the quick-option layout.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class QuickOptionItem extends OptionItem {
  public static final Creator<QuickOptionItem> CREATOR = new Creator<QuickOptionItem>() {
    @Override
    public QuickOptionItem createFromParcel(Parcel source) {
      return new QuickOptionItem(source);
    }

    @Override
    public QuickOptionItem[] newArray(int size) {
      return new QuickOptionItem[size];
    }
  };

  public QuickOptionItem(int id) {
    super(id, getTitleRes(id), ImageSource.create(getIconRes(id)));
  }

  private static int getTitleRes(int id) {
    switch (id) {
      case 3:
        return R.string.pesdk_common_button_undo;
      case 4:
        return R.string.pesdk_common_button_redo;
      case 1:
        return R.string.pesdk_textDesign_button_bringToFront;
      case 2:
        return R.string.pesdk_textDesign_button_delete;
      case 0:
        return R.string.pesdk_textDesign_button_invert;
      case 5:
        return R.string.pesdk_textDesign_button_add;
      default:
        throw new RuntimeException();
    }
  }

  private static int getIconRes(int id) {
    switch (id) {
      case 0:
        // Id 0 starts with the not-inverted icon; TextDesignInvertItem swaps icons according to
        // its own flag.
        return R.drawable.imgly_icon_option_text_design_inverted_disabled;
      case 2:
        return R.drawable.imgly_icon_delete;
      case 5:
        return R.drawable.imgly_icon_add;
      case 3:
        return R.drawable.imgly_icon_undo;
      case 4:
        return R.drawable.imgly_icon_redo;
      // Bring-to-front, id 1, takes the to-front icon through this default branch.
      default:
        return R.drawable.imgly_icon_to_front;
    }
  }

  @Override
  public final int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public QuickOptionItem(Parcel in) {
    super(in);
  }
}
