package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface CameraSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraSettingsStateRevertedCall) listener).onCameraSettingsStateReverted();

    void onCameraSettingsStateReverted();
}
