package ly.img.android.pesdk.ui.activity;

import android.widget.CompoundButton;

/**
 * The camera screen's filter toggle: expands or collapses the filter panel.
 */
final class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final CameraPreviewActivity activity;

    FilterToggleListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.setControlsVisible(isChecked);
    }
}
