package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The camera screen's gallery button: a click opens the gallery (the screen sets the click
 * listener).
 */
public class GalleryButton extends ImageSourceView {

    public GalleryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
