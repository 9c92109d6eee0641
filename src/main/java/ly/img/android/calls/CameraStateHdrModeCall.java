package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_HDR_MODE"
 * on the thread that dispatches it.
 */
public interface CameraStateHdrModeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateHdrModeCall) listener).onCameraStateHdrMode();

    void onCameraStateHdrMode();
}
