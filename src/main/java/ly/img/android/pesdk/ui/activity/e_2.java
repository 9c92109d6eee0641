package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's gallery button: opens the gallery to pick a picture.
 */
final class e_2 implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    e_2(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
