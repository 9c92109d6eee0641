package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The camera screen's shutter: a click takes the photo (the screen sets the click listener).
 */
public class ShutterButton extends ImageSourceView {

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
