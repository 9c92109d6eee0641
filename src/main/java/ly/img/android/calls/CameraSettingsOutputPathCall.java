package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_OUTPUT_PATH"
 * on the thread that dispatches it.
 */
public interface CameraSettingsOutputPathCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsOutputPathCall) listener).onCameraSettingsOutputPath();

    void onCameraSettingsOutputPath();
}
