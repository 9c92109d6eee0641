package ly.img.android.pesdk.backend.text;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Measures text lines for the text input panels: the panel sets its input field's typeface and
 * size on {@link #getPaint()} and divides the free height by {@link #getLineHeight()} to get a line count.
 */
public final class TextLineMeasurer {
  private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  /** The paint the measurement uses. */
  public final Paint getPaint() {
    return paint;
  }

  /** Height of one text line with the paint's current typeface and size. */
  public final float getLineHeight() {
    return paint.getFontSpacing();
  }
}
