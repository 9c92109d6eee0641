package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_CAMERA_ROLL_INTENT"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraSettingsCameraRollIntentDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsCameraRollIntentDeferredCall) listener).onCameraSettingsCameraRollIntentDeferred();

    void onCameraSettingsCameraRollIntentDeferred();
}
