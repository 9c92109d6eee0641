package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's switch button: changes between the front and the back camera.
 */
final class SwitchCameraClickListener implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    SwitchCameraClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchCamera();
    }
}
