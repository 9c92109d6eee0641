package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_CAMERA_FACE_SWITCH"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateCameraFaceSwitchDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateCameraFaceSwitchDeferredCall) listener).onCameraStateCameraFaceSwitchDeferred();

    void onCameraStateCameraFaceSwitchDeferred();
}
