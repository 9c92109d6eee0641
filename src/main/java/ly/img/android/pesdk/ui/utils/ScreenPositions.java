package ly.img.android.pesdk.ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.chunk.RectRecycler;

/**
 * Screen positions of views, for the text panels that keep their input above the keyboard.
 */
public final class ScreenPositions {

  private ScreenPositions() {
  }

  /**
   * @return the top of the view on screen without its current translation, so a panel that
   * shifts the view can compute the shift again from the same place.
   */
  public static float untranslatedTop(@NonNull View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location[1] - view.getTranslationY();
  }

  /**
   * @return the part of the window the view is in that is visible (not covered by the keyboard or
   * system bars), in screen coordinates; the rect comes from {@link RectRecycler}, so the caller
   * recycles it.
   */
  @NonNull
  public static Rect visibleDisplayFrame(@NonNull View rootView) {
    Rect rect = RectRecycler.obtain();
    rootView.getWindowVisibleDisplayFrame(rect);
    return rect;
  }
}
