package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slider of the transform tool that turns the image by a few degrees (its orientation
 * offset): a {@link SeekSlider} whose range the panel sets.
 */
public class AdjustSlider extends SeekSlider {

  public AdjustSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdjustSlider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
