/*
 * Option entry for the text tools, identified by an int id from 0 to 13. The constructor resolves
 * a title through getTitleRes, which throws for other ids, and an icon through getIconRes, which
 * gives 0 for ids without an icon case. Icons reach the list as bitmaps through getIconBitmap and
 * f(int), which subclasses override to draw state-dependent icons. These items are never
 * selectable, and they keep their selection unless they are an AlignOptionItem.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class TextOptionItem extends OptionItem {
  public static final Creator<TextOptionItem> CREATOR = new Creator<TextOptionItem>() {
    @Override
    public TextOptionItem createFromParcel(Parcel source) {
      return new TextOptionItem(source);
    }

    @Override
    public TextOptionItem[] newArray(int size) {
      return new TextOptionItem[size];
    }
  };
  /**
   * These ids are shared with subclasses: AlignOptionItem passes 5, and TextColorItem passes its
   * palette type, building a pair for 3 or 4.
   */
  private static final int OP_TEXT_EDIT = 1;
  private static final int OP_TEXT_FONT = 2;
  private static final int OP_TEXT_COLOR = 3;
  private static final int OP_TEXT_BACKGROUND_COLOR = 4;
  private static final int OP_TEXT_ALIGN = 5;
  private static final int OP_TEXT_FLIP_HORIZONTAL = 6;
  private static final int OP_TEXT_FLIP_VERTICAL = 7;
  private static final int OP_TEXT_BRING_TO_FRONT = 8;
  private static final int OP_TEXT_DELETE = 9;
  private static final int OP_TEXT_UNDO = 11;
  private static final int OP_TEXT_REDO = 12;
  public static final int OP_TEXT_DURATION = 13;

  public TextOptionItem(int id) {
    super(id, getTitleRes(id), ImageSource.create(getIconRes(id)));
  }

  /**
   * Public so callers can look up a title for an id without building an item; an id outside 0 to
   * 13, e.g. 14, throws.
   */
  public static int getTitleRes(int id) {
    switch (id) {
      case 0:
        return R.string.pesdk_text_button_add;
      case OP_TEXT_EDIT:
        return R.string.pesdk_text_button_edit;
      case OP_TEXT_FONT:
        return R.string.pesdk_text_button_font;
      case OP_TEXT_COLOR:
        return R.string.pesdk_text_button_color;
      case OP_TEXT_BACKGROUND_COLOR:
        return R.string.pesdk_text_button_backgroundColor;
      case OP_TEXT_ALIGN:
        return R.string.pesdk_text_button_alignment;
      case OP_TEXT_FLIP_HORIZONTAL:
        return R.string.pesdk_text_button_flipH;
      case OP_TEXT_FLIP_VERTICAL:
        return R.string.pesdk_text_button_flipV;
      case OP_TEXT_BRING_TO_FRONT:
        return R.string.pesdk_text_button_bringToFront;
      case OP_TEXT_DELETE:
        return R.string.pesdk_text_button_delete;
      case 10:
        return R.string.pesdk_text_button_straighten;
      case OP_TEXT_UNDO:
        return R.string.pesdk_common_button_undo;
      case OP_TEXT_REDO:
        return R.string.pesdk_common_button_redo;
      case OP_TEXT_DURATION:
        return R.string.pesdk_text_button_duration;
      default:
        throw new RuntimeException();
    }
  }

  private static int getIconRes(int id) {
    // Stays 0 for ids with no case below, e.g. 3 (color) or 5 (alignment); AlignOptionItem and
    // TextColorItem supply their own bitmaps through f(int).
    int res = 0;

    switch (id) {
      case OP_TEXT_FONT:
        res = R.drawable.imgly_icon_font;
        break;
      case OP_TEXT_FLIP_HORIZONTAL:
        res = R.drawable.imgly_icon_option_flip_horizontal;
        break;
      case OP_TEXT_FLIP_VERTICAL:
        res = R.drawable.imgly_icon_option_flip_vertical;
        break;
      case OP_TEXT_BRING_TO_FRONT:
        res = R.drawable.imgly_icon_option_bring_to_front;
        break;
      case OP_TEXT_DELETE:
        res = R.drawable.imgly_icon_delete;
        break;
      case OP_TEXT_DURATION:
        res = R.drawable.imgly_icon_option_sprite_duration;
        break;
    }

    return res;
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
  public final boolean isSelectable() {
    return false;
  }

  @Override
  public boolean keepsSelection() {
    // The type check makes AlignOptionItem report false here; TextColorItem overrides this to
    // return false as well.
    return !(this instanceof AlignOptionItem);
  }

  /**
   * @return the bitmap of the item's icon, or null when it has none.
   */
  public Bitmap getIconBitmap() {
    return getIcon() != null ? getIcon().getBitmap() : null;
  }

  public Bitmap f(int i) {
    // The argument is ignored; subclasses override this to return their own state-dependent icons.
    return getIconBitmap();
  }

  public TextOptionItem(Parcel in) {
    super(in);
  }
}
