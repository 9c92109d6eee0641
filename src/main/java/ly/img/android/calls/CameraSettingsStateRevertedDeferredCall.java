package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraSettingsStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsStateRevertedDeferredCall) listener).onCameraSettingsStateRevertedDeferred();

    void onCameraSettingsStateRevertedDeferred();
}
