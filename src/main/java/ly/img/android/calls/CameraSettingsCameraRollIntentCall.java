package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_CAMERA_ROLL_INTENT"
 * on the thread that dispatches it.
 */
public interface CameraSettingsCameraRollIntentCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsCameraRollIntentCall) listener).onCameraSettingsCameraRollIntent();

    void onCameraSettingsCameraRollIntent();
}
