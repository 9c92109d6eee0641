package ly.img.android.pesdk.ui.activity;

import android.widget.CompoundButton;

/**
 * The camera screen's HDR toggle: turns the HDR scene mode on or off.
 */
final class HdrCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final CameraPreviewActivity activity;

    HdrCheckedChangeListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.setHdrEnabled(isChecked);
    }
}
