package ly.img.android.acs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view the camera preview is shown in: the camera streams its frames into this view's surface
 * texture. {@link CameraView} holds it and starts the camera once the texture is there.
 */
public class GlCameraPreview extends TextureView {

    public GlCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
