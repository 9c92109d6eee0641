package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's flash button: goes on to the next flash mode.
 */
final class d_2 implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    d_2(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFlash();
    }
}
