package ly.img.android.pesdk.ui.activity;

import android.view.View;

/**
 * The camera screen's gallery button: opens the gallery to pick a picture.
 */
final class GalleryClickListener implements View.OnClickListener {

    private final CameraPreviewActivity activity;

    GalleryClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
