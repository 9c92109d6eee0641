package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's shutter button: takes a photo.
 */
final class ShutterClickListener implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    ShutterClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCamera();
    }
}
