package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's flash button: goes on to the next flash mode.
 */
final class FlashClickListener implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    FlashClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFlash();
    }
}
