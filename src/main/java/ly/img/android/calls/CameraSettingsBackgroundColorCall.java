package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_BACKGROUND_COLOR"
 * on the thread that dispatches it.
 */
public interface CameraSettingsBackgroundColorCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsBackgroundColorCall) listener).onCameraSettingsBackgroundColor();

    void onCameraSettingsBackgroundColor();
}
