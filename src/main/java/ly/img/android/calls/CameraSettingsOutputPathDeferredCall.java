package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_OUTPUT_PATH"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraSettingsOutputPathDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsOutputPathDeferredCall) listener).onCameraSettingsOutputPathDeferred();

    void onCameraSettingsOutputPathDeferred();
}
