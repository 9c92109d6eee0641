package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_BACKGROUND_COLOR"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraSettingsBackgroundColorDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsBackgroundColorDeferredCall) listener).onCameraSettingsBackgroundColorDeferred();

    void onCameraSettingsBackgroundColorDeferred();
}
